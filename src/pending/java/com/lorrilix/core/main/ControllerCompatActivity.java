/*
 * Base activity that sends back presses to a FragmentBackStackHelper and offers runtime permission
 * requests with callbacks. A back press reaches the default handling only when the helper returns
 * false. requestPermissionIfNeeded maps each supported permission to a fixed request code and
 * stores the caller's callback under that code. onRequestPermissionsResult later finds the
 * callback by code, passes it the first permission and its result, and removes it.
 */
package com.lorrilix.core.main;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.lorrilix.core.LorrilixBaseActivity;
import com.lorrilix.core.support.FragmentBackStackManager;

import resources.DrawableResources;

import java.util.HashMap;
import java.util.Map;

public class ControllerCompatActivity extends LorrilixBaseActivity implements FragmentBackStackManager {
    /**
     * Holds one pending callback per request code, so a second request for the same permission
     * before its result arrives replaces the earlier callback.
     */
    private final Map<Integer, PermissionCallback> mCallbackMap = new HashMap<>();

    public interface PermissionCallback {
        void onPermissionResult(String permission, int result);
    }

    /**
     * Only camera and fine location have request codes; asking for any other ungranted permission
     * throws.
     */
    private static Map<String, Integer> PERMISSIONS_TO_REQUEST_CODE_MAP = new HashMap<String,Integer>() {{
        put(Manifest.permission.CAMERA, 1);
        put(Manifest.permission.ACCESS_FINE_LOCATION, 2);
    }};

    private AppCompatButton mUserInteractionDisablingButton;
    private final FragmentBackStackHelper backStackHelper;

    public ControllerCompatActivity() {
        backStackHelper = new FragmentBackStackHelper();
    }

    @Override
    public FragmentManager fragmentManager() {
        return getSupportFragmentManager();
    }

    @Override
    public FragmentBackStackHelper getBackStackHelper() {
        return backStackHelper;
    }

    @Override
    public void onBackPressed() {
        if (!backStackHelper.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUserInteractionDisablingButton = new AppCompatButton(this);
        mUserInteractionDisablingButton.setBackgroundDrawable(getDrawable(DrawableResources.BACKGROUND));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback = mCallbackMap.get(requestCode);
        if (callback != null) {
            // With empty result arrays the callback stays registered and the call goes to the
            // superclass.
            if (permissions.length != 0 && grantResults.length != 0) {
                String permission = permissions[0];
                int result = grantResults[0];
                callback.onPermissionResult(permission, result);
                mCallbackMap.remove(requestCode);
                return;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Returns true at once when the permission is already granted; otherwise it starts the request
     * and returns false, and the answer arrives later through the callback.
     */
    public boolean requestPermissionIfNeeded(String permission, PermissionCallback permissionCallback) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            if (PERMISSIONS_TO_REQUEST_CODE_MAP.containsKey(permission)) {
                int requestCode = PERMISSIONS_TO_REQUEST_CODE_MAP.get(permission);
                mCallbackMap.put(requestCode, permissionCallback);
                ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
            } else {
                throw new IllegalArgumentException("Missing requested permission in a permission mapper");
            }
            return false;
        } else {
            return true;
        }
    }
}
