// Stand-in for PictureSelector 2.x's RxPermissions (not served by any registry): only the members this app calls.
// Permissions already granted (ContextCompat.checkSelfPermission) are answered at once. The others
// are asked from the system through a headless androidx Fragment added to the activity, whose
// onRequestPermissionsResult emits the answers. The activity must be a FragmentActivity.
package com.luck.picture.lib.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class RxPermissions {
    static final String TAG = "RxPermissionsStandIn";

    private final FragmentActivity activity;

    public RxPermissions(Activity activity) {
        this.activity = (FragmentActivity) activity;
    }

    /** Emits once: true when every permission is granted. */
    public Observable<Boolean> request(String... permissions) {
        return requestEach(permissions).all(p -> p.granted).toObservable();
    }

    /** Emits one Permission per name, in the order given, then completes. */
    public Observable<Permission> requestEach(String... permissions) {
        return Observable.create(emitter -> {
            List<String> granted = new ArrayList<>();
            List<String> missing = new ArrayList<>();
            for (String name : permissions) {
                (isGranted(name) ? granted : missing).add(name);
            }
            if (missing.isEmpty()) {
                emit(emitter, permissions, granted);
            } else {
                fragment().ask(missing.toArray(new String[0]), answered -> {
                    granted.addAll(answered);
                    emit(emitter, permissions, granted);
                });
            }
        });
    }

    private boolean isGranted(String name) {
        return ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED;
    }

    private void emit(ObservableEmitter<Permission> emitter, String[] permissions, List<String> grantedNames) {
        for (String name : permissions) {
            boolean granted = grantedNames.contains(name);
            boolean rationale = !granted && ActivityCompat.shouldShowRequestPermissionRationale(activity, name);
            emitter.onNext(new Permission(name, granted, rationale));
        }
        emitter.onComplete();
    }

    private PermissionsFragment fragment() {
        FragmentManager fm = activity.getSupportFragmentManager();
        PermissionsFragment f = (PermissionsFragment) fm.findFragmentByTag(TAG);
        if (f == null) {
            f = new PermissionsFragment();
            fm.beginTransaction().add(f, TAG).commitNowAllowingStateLoss();
        }
        return f;
    }

    interface Answer {
        /** Called with the names the user granted. */
        void onAnswer(List<String> granted);
    }

    public static class PermissionsFragment extends Fragment {
        private final Map<Integer, Answer> waiting = new HashMap<>();
        private int nextCode = 1;

        void ask(String[] names, Answer answer) {
            int code = nextCode++;
            waiting.put(code, answer);
            requestPermissions(names, code);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            Answer answer = waiting.remove(requestCode);
            if (answer == null) {
                return;
            }
            List<String> granted = new ArrayList<>();
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permissions[i]);
                }
            }
            answer.onAnswer(granted);
        }
    }
}
