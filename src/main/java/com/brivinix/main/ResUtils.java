/*
 * Static helpers for the game activity. They look up resource ids by name, log and toast in debug
 * mode, and report network and SIM state as int codes. They also convert dp and px, read the
 * device serial, copy text to the clipboard, and request and check runtime permissions. Many of
 * them reach the activity through dfh3Activity.getContext(), so it must exist before they are
 * called.
 */
package com.brivinix.main;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import java.lang.reflect.Method;

public class ResUtils {

    public static int getDrawable(Context context, String name) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when no resource of that name exists; this looks only in the
        // mipmap type.
        return resources.getIdentifier(name, "mipmap", context.getPackageName());
    }

    public static int getLayout(Context context, String name) {
        Resources resources = context.getResources();
        return resources.getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getId(Context context, String name) {
        Resources resources = context.getResources();
        return resources.getIdentifier(name, "id", context.getPackageName());
    }

    public static void showToast(String str) {
        // Shows the toast only when DEBUG is on, and logs the text too.
        if (GameConfig.DEBUG) {
            debug(str);
            Toast.makeText(dfh3Activity.getContext(), str, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 是否为可调试包
     */
    public static boolean isApkInDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 是否有网
     */
    public static boolean isNetworkAvailable() {

        // 得到网络连接信息
        ConnectivityManager manager = (ConnectivityManager) dfh3Activity.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // 去进行判断网络是否连接
        if (manager != null) {
            // True only with an active network that reports isConnected and state CONNECTED; a
            // null manager or no active network gives false.
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取网络类型
     */
    public static int getNetType() {
        // Codes: 0 none or unknown, 1 wifi, 2, 3 and 4 for the listed mobile subtypes. A mobile
        // subtype not listed, such as HSPA, and any other network type fall through to 0.
        ConnectivityManager connectivityManager = (ConnectivityManager) dfh3Activity.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null) {
                return 0;
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return 1;
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                //0:无网络或未知 1:wifi 2:2g 3:3g 4:4g
                int subType = networkInfo.getSubtype();
                switch (subType) {
                case TelephonyManager.NETWORK_TYPE_GPRS: // 2g
                case TelephonyManager.NETWORK_TYPE_CDMA: // 2g
                case TelephonyManager.NETWORK_TYPE_EDGE: // 2g
                    return 2;
                case TelephonyManager.NETWORK_TYPE_EVDO_0: // 3g
                case TelephonyManager.NETWORK_TYPE_EVDO_A: // 3g
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_HSDPA: // 3g
                case TelephonyManager.NETWORK_TYPE_EVDO_B: // 3g
                    return 3;
                case TelephonyManager.NETWORK_TYPE_LTE: // 4g
                    return 4;
                }
            }
        }
        return 0;
    }

    /**
     * 运营商类型
     */
    public static int getSimOperatorInfo() {
        TelephonyManager telephonyManager = (TelephonyManager) dfh3Activity.getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Maps the SIM operator string to 1, 2 or 3 for the listed values; null or any other value
        // gives 0.
        String operatorString = telephonyManager.getSimOperator();
        if (operatorString == null) {
            return 0;
        }
        if (operatorString.equals("46000") || operatorString.equals("46002")) {
            return 1;
        } else if (operatorString.equals("46001")) {
            return 3;
        } else if (operatorString.equals("46003")) {
            return 2;
        }
        return 0;
    }

    /**
     * 辅助打印
     */
    public static void debug(String str) {
        if (GameConfig.DEBUG) {
            System.out.println("sdk-dfh3:" + str);
        }
    }

    /**
     * 时间
     */
    public static String getTime() {
        // Unix time in whole seconds, for example 1500 ms becomes "1".
        long currentTime = System.currentTimeMillis() / 1000;
        return String.valueOf(currentTime);
    }

    public static int dip2px(float dp) {
        float scale = dfh3Activity.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values; for example 3 dp at density 1.5
        // gives 4.5 + 0.5 = 5 px.
        return (int) (dp * scale + 0.5f);
    }


    public static int px2dip(float px) {
        float scale = dfh3Activity.getContext().getResources().getDisplayMetrics().density;
        // Rounds the same way; for example 7 px at density 2 gives 3.5 + 0.5 = 4 dp.
        return (int) (px / scale + 0.5f);
    }

    /**
     * 设备的serialnumber
     */
    public static String getSerialNumber() {
        String serial = null;
        try {
            // Reads the "ro.serialno" property through reflection on the hidden SystemProperties
            // class; the result stays null if any step throws.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            serial = (String) get.invoke(c, "ro.serialno");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serial;
    }

    /**
     * 复制内容到剪贴板
     */
    public static void copyContent(String info) {
        debug("copy:" + info);
        ClipboardManager cmb = (ClipboardManager) dfh3Activity.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(info);
        Toast.makeText(dfh3Activity.getContext(), "复制成功", Toast.LENGTH_LONG).show();

    }

    /**
     * 动态权限申请
     **/
    public static void dynamicRequestPermission(String why, final int reqCode, final String[] permissions) {

        // 判断是否需要先向用户说明申请原因
        boolean showRationale = false;
        // ORs over every permission, so a single permission that needs a rationale is enough to
        // show the dialog first.
        for (String p : permissions)
            showRationale |= ActivityCompat.shouldShowRequestPermissionRationale(dfh3Activity.getContext(), p);
        if (showRationale) {
            // The request is sent only when the user taps OK; cancelling the dialog sends nothing.
            showDialog(why, new ICallback() {
                @Override
                public void callback(Object... params) {
                    ActivityCompat.requestPermissions(dfh3Activity.getContext(), permissions, reqCode);
                }
            }, "确定", "取消", true);
        } else {
            ActivityCompat.requestPermissions(dfh3Activity.getContext(), permissions, reqCode);
        }
    }

    /**
     * 申请权限结果{@see ActivityCompat.OnRequestPermissionsResultCallback}
     **/
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Handles only request code 0 and checks only the first result, so [GRANTED, DENIED]
        // counts as granted.
        if (requestCode == 0) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                dfh3Activity.reqPermissionsFinish(requestCode);
            } else {
                Toast.makeText(dfh3Activity.getContext(), "你已拒绝授权，请前往应用中心开启相关权限方可继续游戏", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 对话框
     **/
    private static void showDialog(String why, final ICallback okCallback, String okStr, String cancelStr, boolean cancelable) {
        // okCallback receives a null argument array. The cancel button is added only when
        // cancelStr is non-empty, and its listener does nothing beyond the dialog closing.
        AlertDialog.Builder builder = new AlertDialog.Builder(dfh3Activity.getContext());
        builder.setMessage(why);
        builder.setTitle("提示");
        builder.setPositiveButton(okStr, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                okCallback.callback((Object[]) null);
            }
        });
        if (cancelStr.length() > 0) {
            builder.setNegativeButton(cancelStr, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
        }
        builder.setCancelable(cancelable);
        builder.show();
    }


    /**
     * 检查权限
     **/
    public static boolean hasPermission(String[] permissions) {

        // Returns false at the first permission not granted; an empty array gives true.
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(dfh3Activity.getContext(), p) != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

}
