/*
 * Data-binding class for the dialog_common layout. It holds the layout's two buttons, two image
 * views, linear layout, RecyclerView, two text views and one plain View as non-null fields.
 * Non-deprecated inflate and bind overloads supply DataBindingUtil's default component and defer
 * to deprecated overloads, which call ViewDataBinding.inflateInternal or bind with
 * R.layout.dialog_common. Because the class is abstract, instances are created only through these
 * static factories.
 */
package lib.comm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import lib.comm.R;

public abstract class DialogCommonBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCancle;

  @NonNull
  public final Button btnSure;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgContentView;

  @NonNull
  public final LinearLayout llCommon;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textDec;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final View viewLine;

  /**
   * The nine views arrive in alphabetical field order and are stored one to one, so swapping two
   * arguments of the same type, such as the two buttons, would silently cross their roles.
   */
  protected DialogCommonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCancle, Button btnSure, ImageView imgClose, ImageView imgContentView,
      LinearLayout llCommon, RecyclerView recyclerView, TextView textDec, TextView textTitle,
      View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancle = btnCancle;
    this.btnSure = btnSure;
    this.imgClose = imgClose;
    this.imgContentView = imgContentView;
    this.llCommon = llCommon;
    this.recyclerView = recyclerView;
    this.textDec = textDec;
    this.textTitle = textTitle;
    this.viewLine = viewLine;
  }

  @NonNull
  public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so callers do not have to supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogCommonBinding>inflateInternal(inflater, R.layout.dialog_common, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root element's layout params are not applied against any
    // container and the caller must attach the view.
    return ViewDataBinding.<DialogCommonBinding>inflateInternal(inflater, R.layout.dialog_common, null, false, component);
  }

  public static DialogCommonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCommonBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from dialog_common and casts the generic result to this type.
    return (DialogCommonBinding)bind(component, view, R.layout.dialog_common);
  }
}
