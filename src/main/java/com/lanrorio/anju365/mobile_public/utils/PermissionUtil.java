/*
 * A runtime-permission helper held as a lazily created singleton. requestPermissions builds a
 * fixed list of seven permissions and narrows it to those not yet granted. It then asks the system
 * for them, or reports success at once below Android 6.0 or when nothing is missing. The activity
 * must pass its permission result to requestResult. That method sorts the denials into ones that
 * may be asked again and ones refused for good, then calls one of the three callback methods. Both
 * methods overwrite the shared static mListPermissions.
 */
package com.lanrorio.anju365.mobile_public.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.lanrorio.anju365.mobile_public.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限帮助类
 */

public class PermissionUtil
{
    private static final String PERMISSIONS_CALL_PHONE = "android.permission.CALL_PHONE";

    private static final String PERMISSIONS_CAMERA = "android.permission.CAMERA";

    private static final String PERMISSIONS_RECORD_AUDIO = "android.permission.RECORD_AUDIO";
    private static final String PERMISSIONS_READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";
    private static final String PERMISSIONS_ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";
    private static final String PERMISSIONS_READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
    private static final String PERMISSIONS_WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";


    private static PermissionUtil permissionUtil;
    /**
     * This is null until the first requestPermissions call. Afterwards it holds only the names
     * still denied, so a later request rechecks that narrowed list. Example: if only CAMERA was
     * denied and then granted, requestResult leaves it empty, and the next request reports success
     * without rechecking the other six.
     */
    private static List<String> mListPermissions;

    public static PermissionUtil getInstance()
    {
        if (permissionUtil == null)
        {
            permissionUtil = new PermissionUtil();
        }
        return permissionUtil;
    }

    public interface PermissionCallBack
    {
        //所有权限都已获取
        void onPermissionSuccess();

        /**
         * cNames is the permanently refused permissions' display names, joined with "、".
         */
        void onPermissionReject(String cNames);

        //有权限被拒绝但仍可再次请求
        void onPermissionFail();
    }

    private void addAllPermissions(List<String> listPermissions)
    {
        listPermissions.add(PERMISSIONS_CAMERA);
        listPermissions.add(PERMISSIONS_CALL_PHONE);
        listPermissions.add(PERMISSIONS_RECORD_AUDIO);
        listPermissions.add(PERMISSIONS_READ_PHONE_STATE);
        listPermissions.add(PERMISSIONS_ACCESS_FINE_LOCATION);
        listPermissions.add(PERMISSIONS_READ_EXTERNAL_STORAGE);
        listPermissions.add(PERMISSIONS_WRITE_EXTERNAL_STORAGE);
    }


    //6.0以上需要动态申请权限,先判断系统是不是6.0以上
    public boolean isOverMarshmallow()
    {
        // Runtime permissions exist from API 23 (Marshmallow). Below that, permissions are granted
        // at install.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    //校验是否所有的权限都获取了权限
    @TargetApi(Build.VERSION_CODES.M)
    public List<String> findDeniedPermissions(Activity activity, List<String> listPermissions)
    {
        // The result keeps the input order and is empty when everything is already granted.
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : listPermissions)
        {
            /**
             * PackageManager.PERMISSION_GRANTED=0;
             * PackageManager.PERMISSION_DENIED=-1;
             */
            if (activity.checkSelfPermission(permission) != PackageManager
                    .PERMISSION_GRANTED)
            {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions;
    }


    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermissions(Activity activity, int requestCode, PermissionCallBack callBack)
    {
        if (mListPermissions == null)
        {
            mListPermissions = new ArrayList<>();
            addAllPermissions(mListPermissions);
        }
        if (!isOverMarshmallow())
        {
            //系统是6.0以下的，直接回调成功
            callBack.onPermissionSuccess();
            return;
        }
        //系统是6.0及以上的
        mListPermissions = findDeniedPermissions(activity, mListPermissions);
        // The system answers through the activity's permission-result callback with this
        // requestCode, and that answer should be forwarded to requestResult.
        if (mListPermissions != null && mListPermissions.size() > 0)
        {
            //需要动态申请这些权限
            activity.requestPermissions(mListPermissions.toArray(new String[mListPermissions.size()]),
                    requestCode);
        } else
        {
            callBack.onPermissionSuccess();
        }
    }


    //requestPermissions的回调，根据请求结果调用不同的方法
    public void requestResult(Activity activity, String[] permissions, int[] grantResults, PermissionCallBack callBack)
    {
        // The shared list is rebuilt from this result alone.
        mListPermissions = new ArrayList<>();
        List<String> listShouldRationale = new ArrayList<>();
        List<String> listDenyPermissions = new ArrayList<>();
        // An empty grantResults fills no list and ends in onPermissionSuccess.
        for (int i = 0; i < grantResults.length; i++)
        {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED && isOverMarshmallow())
            {
                // A false value after a denial means the system will not show the prompt again, so
                // that permission goes to the permanent-denial list.
                boolean showRequestPermission
                        = activity.shouldShowRequestPermissionRationale(permissions[i]);
                mListPermissions.add(permissions[i]);
                if (showRequestPermission)
                {
                    listShouldRationale.add(permissions[i]);
                } else
                {
                    listDenyPermissions.add(permissions[i]);
                }
            }
        }
        // Any denial that can be asked again takes precedence, giving onPermissionFail even if
        // others were refused for good.
        if (listShouldRationale.size() > 0)
        {
            //第一次拒绝了，没有勾选我再也不提示
            callBack.onPermissionFail();
        } else if (listDenyPermissions.size() > 0)
        {
            //我勾选了再也不提示
            List<String> listDeny = new ArrayList<>();
            // Each denied name maps to a localized label. Names outside the seven known ones are
            // skipped.
            for (int i = 0; i < listDenyPermissions.size(); i++)
            {
                String permission = listDenyPermissions.get(i);
                if (PERMISSIONS_CAMERA.equals(permission))
                {
                    listDeny.add(activity.getString(R.string.permissions_camera));
                } else if (PERMISSIONS_CALL_PHONE.equals(permission))
                {
                    listDeny.add(activity.getString(R.string.permissions_call_phone));
                } else if (PERMISSIONS_RECORD_AUDIO.equals(permission))
                {
                    listDeny.add(activity.getString(R.string.permissions_record_audio));
                } else if (PERMISSIONS_READ_PHONE_STATE.equals(permission))
                {
                    listDeny.add(activity.getString(R.string.permissions_read_phone_state));
                } else if (PERMISSIONS_ACCESS_FINE_LOCATION.equals(permission))
                {
                    listDeny.add(activity.getString(R.string.permissions_access_fine_location));
                } else if (PERMISSIONS_READ_EXTERNAL_STORAGE.equals(permission))
                {
                    listDeny.add(activity.getString(R.string.permissions_read_external_storage));
                } else if (PERMISSIONS_WRITE_EXTERNAL_STORAGE.equals(permission))
                {
                    listDeny.add(activity.getString(R.string.permissions_write_external_storage));
                }
            }
            // Example: labels [Camera, Phone] give "[Camera, Phone]" and then "Camera、 Phone". The
            // space after each comma is kept.
            String permissionsName = listDeny.toString()
                    .replace("[", "").replace("]", "").replace(",", "、");
            callBack.onPermissionReject(permissionsName);
        } else
        {
            //同意了
            callBack.onPermissionSuccess();
        }
    }

}
