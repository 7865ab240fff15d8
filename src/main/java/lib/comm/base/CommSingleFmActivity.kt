/*
 * Hosts a single fragment chosen by the caller. The companion starters put the fragment class name
 * and an argument bundle into the launching Intent. initViews reads them back, builds the fragment
 * by reflection and places it in the fl_content container. The activity closes itself when no
 * class name is passed, and it stays empty if the fragment cannot be built.
 */
package lib.comm.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import lib.comm.R
import lib.comm.constant.CommConstants
import lib.comm.utils.extends_.hasParam

/**
 * @describe  一底层Fragment的Activity
 */
class CommSingleFmActivity : BaseActivity(R.layout.activity_single_fragment) {

    override fun initViews() {
        super.initViews()
        // Nothing can be shown without the class name extra, so the activity finishes at once.
        if (hasParam(CommConstants.PARAM_NAME)) {
            var fragment: Fragment? = null
            // Reflection can fail, for example on a class with no public no-argument constructor;
            // the exception is only printed and the fragment stays null.
            try {
                fragment = Fragment.instantiate(
                    this,
                    intent.getStringExtra(CommConstants.PARAM_NAME),
                    intent.getBundleExtra(CommConstants.PARAM_OBJ)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (fragment != null) {
                // replace swaps out whatever the container already holds, so it keeps at most one
                // fragment there.
                supportFragmentManager.beginTransaction().replace(R.id.fl_content, fragment).commit()
            }
        } else {
            finish()
        }
    }

    /**
     * Because super is not called, the fragment manager's state is never written to outState.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // 不保存状态
    }

    companion object {
        @JvmOverloads
        fun start(context: Context, fragmentClass: Class<*>?, bundle: Bundle = Bundle()) {
            val intent = Intent(context, CommSingleFmActivity::class.java)
            // A null class becomes an empty name, and the default empty Bundle means PARAM_OBJ is
            // always present.
            intent.putExtra(CommConstants.PARAM_NAME, fragmentClass?.name ?: "")
            intent.putExtra(CommConstants.PARAM_OBJ, bundle)
            context.startActivity(intent)
        }

        @JvmOverloads
        fun startActivityForResult(
            requestCode: Int,
            context: Activity,
            fragmentClass: Class<*>?,
            bundle: Bundle = Bundle()
        ) {
            val intent = Intent(context, CommSingleFmActivity::class.java)
            intent.putExtra(CommConstants.PARAM_NAME, fragmentClass?.name ?: "")
            intent.putExtra(CommConstants.PARAM_OBJ, bundle)
            context.startActivityForResult(intent, requestCode)
        }

        @JvmOverloads
        fun startActivityForResult(
            requestCode: Int,
            context: Fragment,
            fragmentClass: Class<*>?,
            bundle: Bundle = Bundle()
        ) {
            // The Intent is built from the fragment's activity but launched through the fragment,
            // so the result is delivered to that fragment's onActivityResult.
            val intent = Intent(context.activity, CommSingleFmActivity::class.java)
            intent.putExtra(CommConstants.PARAM_NAME, fragmentClass?.name ?: "")
            intent.putExtra(CommConstants.PARAM_OBJ, bundle)
            context.startActivityForResult(intent, requestCode)
        }


    }

}
