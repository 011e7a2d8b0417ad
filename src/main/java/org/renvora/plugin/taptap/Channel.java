/*
 * Bridges the game to the TapTap SDK for login, real-name compliance, community pages, cloud saves
 * and leaderboards, and reports results back to native code or to JavaScript. init sets up the
 * SDK, the cloud save and leaderboard bridges, and a compliance callback. login, silentLogin and
 * the callback's restart paths all end in TapTapCompliance.startup, whose outcome comes back to
 * that callback. Only the callback's 500 branch reports a full login to native code, then tags
 * analytics with the account and loads an optional ad plugin by reflection. Static helpers send
 * results to JavaScript on the GL thread and show toasts on the UI thread.
 */
package org.renvora.plugin.taptap;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taptap.sdk.compliance.TapTapCompliance;
import com.taptap.sdk.compliance.TapTapComplianceCallback;
import com.taptap.sdk.core.TapTapEvent;
import com.taptap.sdk.core.TapTapEventOptions;
import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.core.TapTapSdkOptions;
import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.kit.internal.exception.TapTapException;
import com.taptap.sdk.login.TapTapAccount;
import com.taptap.sdk.login.TapTapLogin;
import com.taptap.sdk.rep.TapTapRep;
import com.taptap.sdk.rep.internal.TapRepResultCallback;
import com.taptap.sdk.update.TapTapUpdate;

import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;
import org.renvora.sdk.Helper.SdkHelper;
import org.renvora.sdk.WebViewHolder;
import org.renvora.sdk.GameContext;
import org.renvora.sdk.pf.PlatformChannel;
import org.renvora.sdk.pf.ChannelPlugin;

public class Channel extends PlatformChannel {
    private String logTag = "ngsdk";
    private static String tapLogTag = "ngsdk.TapTap";
    private boolean initialized = false;
    /**
     * Scopes passed to loginWithScopes in login; only the basic profile is requested.
     */
    String[] loginScopes = {"public_profile"};

    /** 转义 JS 字符串 */
    private static String escapeJs(String str) {
        if (str == null) return "";
        // Backslashes are replaced first so the backslashes added for quotes and line breaks are
        // not doubled again. For example, a'b becomes a\'b, which can sit inside the single-quoted
        // argument that openRep builds. Null becomes an empty string.
        return str.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    /** 在 GLThread 中执行 JS 代码 */
    private static void evaluateJs(final String script) {
        ((Cocos2dxActivity) GameContext.getContext()).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Scripts starting with window. are posted to the WebView's own thread and run
                // with a javascript: prefix. Any other script, or any script while no WebView is
                // held, is evaluated by the Cocos JS engine on the GL thread this runnable already
                // runs on.
                if (script.startsWith("window.") && WebViewHolder.webView != null) {
                    WebViewHolder.webView.post(new Runnable() {
                        @Override
                        public void run() {
                            WebViewHolder.webView.evaluateJavascript("javascript:" + script, null);
                        }
                    });
                } else {
                    Cocos2dxJavascriptJavaBridge.evalString(script);
                }
            }
        });
    }

    /** 在主线程显示 Toast */
    private static void showToast(final String message) {
        // Toasts are created on the UI thread, so the call is posted there and callers on other
        // threads can use this helper.
        GameContext.getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(GameContext.getContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 获取 App 版本号（整数）。
     *
     * @param context 上下文
     * @return 版本号，失败返回 0
     */
    public static long getAppVersionCode(Context context) {
        // Stays 0 when the package lookup throws NameNotFoundException, so callers get 0 instead
        // of an exception.
        long version = 0;
        try {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // From Android P the long version code is read, which also carries the major version
            // bits; older releases only expose the int versionCode field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                version = packageInfo.getLongVersionCode();
            } else {
                version = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("", e.getMessage());
        }
        return version;
    }

    /**
     * 打开社区页面，成功时回调 JS 端。
     *
     * @param url  要打开的 URL
     * @param cb   JS 回调函数名
     */
    public static void openRep(final String url, final String cb) {
        if (url == null || url.isEmpty()) {
            Log.e("ngsdk", "openRep: URL is empty");
            showToast("\u6253\u5f00\u5931\u8d25: URL is empty");
            return;
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            Log.e("ngsdk", "openRep: URL format invalid - " + url);
            showToast("\u6253\u5f00\u5931\u8d25: URL format invalid");
            return;
        }

        // Failures only log and toast, so cb runs solely on success.
        TapTapRep.open(url, new TapRepResultCallback() {
            @Override
            public void onRepFail(int resultCode, @NonNull String resultMessage) {
                Log.e("ngsdk", "openRep fail: " + resultCode + ", " + resultMessage);
                showToast("\u6253\u5f00\u5931\u8d25: " + resultMessage);
            }

            @Override
            public void onRepSuccess() {
                Log.v("ngsdk", "openRep success: " + url);
                try {
                    JSONObject result = new JSONObject();
                    result.put("url", url);
                    // The callback gets the JSON text as one quoted string, for example
                    // cb('{"url":...}'). Whether it runs in the WebView or the Cocos engine
                    // depends on cb starting with window., as evaluateJs decides.
                    evaluateJs(cb + "('" + escapeJs(result.toString()) + "')");
                } catch (JSONException e) {
                    Log.e("ngsdk", "openRep: JSON build error", e);
                }
            }
        });
    }

    /**
     * Cloud save requests are forwarded to the CloudSaveBridge singleton that init prepares with
     * initCloudSave; none of the three archive methods returns anything here.
     */
    public static void deleteArchive(String dataId) {
        // 直接使用 CloudSaveBridge 删除云存档
        CloudSaveBridge.getInstance().deleteArchive(dataId);
    }

    public static void saveArchive(String data) {
        // 直接使用 CloudSaveBridge 保存云存档
        CloudSaveBridge.getInstance().saveArchive(data);
    }

    public static void getArchiveData(String dataId) {
        // 直接使用 CloudSaveBridge 获取云存档
        CloudSaveBridge.getInstance().getArchive(dataId);
    }

    // ========== Leaderboard (TapTap 排行榜) ==========

    public static void openLeaderboard(String leaderboardId, String cb) {
        // Leaderboard calls pass their arguments unchanged to the TapTapLeaderboardBridge
        // singleton, whose callbacks init registers; scores and time ranges stay strings on the
        // way through.
        TapTapLeaderboardBridge.getInstance().openLeaderboard(leaderboardId, cb);
    }

    public static void submitScores(String leaderboardId, String score, String cb) {
        TapTapLeaderboardBridge.getInstance().submitScores(leaderboardId, score, cb);
    }

    public static void loadScores(String leaderboardId, String time, String cb) {
        TapTapLeaderboardBridge.getInstance().loadScores(leaderboardId, time, cb);
    }

    public static void loadCurrentPlayerScore(String leaderboardId, String time, String cb) {
        TapTapLeaderboardBridge.getInstance().loadCurrentPlayerScore(leaderboardId, time, cb);
    }

    public static void loadPlayerCenteredScores(String leaderboardId, String time, String cb) {
        TapTapLeaderboardBridge.getInstance().loadPlayerCenteredScores(leaderboardId, time, cb);
    }

    public static void showUserProfile(String userId, String cb) {
        TapTapLeaderboardBridge.getInstance().showUserProfile(userId, cb);
    }

    @Override
    public void handleMessage(String value) {

    }

    @Override
    public String getChannelName() {
        return null;
    }

    @Override
    public void init() {
        Log.v(logTag, "Taptap 初始化, " + SdkHelper.getMetaData("tap_client_id"));


        // Automatic in-app purchase events are turned off, automatic device login logging stays
        // on, and custom properties start empty with a fixed channel string.
        TapTapEventOptions eventOptions = TapTapEventOptions.builder()
                .channel("channel")
                .autoIAPEventEnabled(false)
                .overrideBuiltInParameters(false)
                .properties(new JSONObject())
                .disableAutoLogDeviceLogin(false)
                .build();

        // The client id and token are read from the app's meta-data through SdkHelper, the same id
        // logged above.
        TapTapSdkOptions tapTapSdkOptions = new TapTapSdkOptions(
                SdkHelper.getMetaData("tap_client_id"),
                SdkHelper.getMetaData("tap_client_token"),
                0
        );
        // The SDK is initialised before the update check, the cloud save and leaderboard setup,
        // and the compliance callback that follow it here.
        TapTapSdk.init(
                GameContext.getContext(),
                tapTapSdkOptions,
                eventOptions
        );
        TapTapUpdate.checkForceUpdate();  //检查强更
        // 初始化云存档（直接使用 CloudSaveBridge）
        CloudSaveBridge.getInstance().initCloudSave();
        // 初始化 TapTap 排行榜回调
        TapTapLeaderboardBridge.getInstance().registerCallbacks();

        // Logs the app version code, which is 0 if the lookup failed.
        Log.v(logTag, String.valueOf(getAppVersionCode(GameContext.getContext())));

        // 注册实名认证回调
        TapTapCompliance.registerComplianceCallback(new TapTapComplianceCallback() {
            @Override
            public void onComplianceResult(int code, @Nullable Map<String, ?> extra) {
                Log.v(logTag, "实名结果" + String.valueOf(code));
                // Every compliance outcome arrives here, whether the check was started from login,
                // silentLogin or a branch below; codes not listed fall through to default and are
                // ignored.
                switch (code) {
                    case 500: //合规，进入游戏
                        Log.v(logTag, "合规，进入游戏");
                        // The cached account is read when the result arrives; its openId becomes
                        // both the cid reported to native code and the analytics user id.
                        TapTapAccount currentTapAccount = TapTapLogin.getCurrentTapAccount();

                        // For an openId of abc, the native side receives {"cid":"abc"}.
                        SdkHelper.nativeLoginSuccess("{\"cid\":\"" + currentTapAccount.getOpenId() + "\"}");


                        // Fixed sample properties sent with the analytics user id below; a failure
                        // while filling them is only printed.
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("key1", "value1");
                            obj.put("key2", "value2");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        TapTapEvent.setUserId(currentTapAccount.getOpenId(), obj);

                        // The ad plugin is loaded by class name so the library stays optional. A
                        // missing class is only logged at verbose level. Any other failure from
                        // construction, the cast or initPlugin is logged as an error, and the
                        // login reported above still stands.
                        try {
                            // 可选的 tap 广告插件，未引入时跳过
                            Class<?> pluginClass = Class.forName("com.xfx.tapadn.Plugin");
                            GameContext.channelPlugin = (ChannelPlugin) pluginClass.getDeclaredConstructor().newInstance();
                            GameContext.channelPlugin.initPlugin();
                            Log.v(logTag, "加载了tap广告");
                        } catch (ClassNotFoundException e) {
                            Log.v(logTag, "libtapadn 未引入，跳过初始化");
                        } catch (Exception e) {
                            Log.e(logTag, "tapadn 初始化失败: " + e.getMessage());
                        }
                        break;

                    // Logs the account out and calls login again, restarting the login and
                    // compliance flow.
                    case 1001:
                        TapTapLogin.logout();
                        login();
                        break;

                    // Handled the same way as 1001.
                    case 1050:
                    case 1200:
                        TapTapLogin.logout();
                        login();
                        break;
                    // Logs out, then shows a dialog; only its confirm action restarts login, and
                    // the second action does nothing.
                    case 1100:
                        TapTapLogin.logout();
                        GameContext.showDialog("提醒", "不支持12周岁以下未成年用户进入", "好的", "", new Runnable() {
                            @Override
                            public void run() {
                                login();
                            }
                        }, new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                        break;
                    // Same flow as 1100, with a different message.
                    case 1030:
                        TapTapLogin.logout();
                        GameContext.showDialog("提醒", "当前时间不能进入游戏", "好的", "", new Runnable() {
                            @Override
                            public void run() {
                                login();
                            }
                        }, new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                        break;

                    case 9002:
                        //获取当前 unionId
                        String unionId = TapTapLogin.getCurrentTapAccount().getUnionId();
                        TapTapCompliance.startup(GameContext.getContext(), unionId);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void login() {
        Log.v(logTag, "login");
        // An account that is already logged in skips the TapTap login screen and goes straight to
        // the compliance check. Its outcome only reaches the callback registered in init, so init
        // has to run first.
        TapTapAccount currentTapAccount = TapTapLogin.getCurrentTapAccount();
        if (currentTapAccount != null) {
            String unionId = currentTapAccount.getUnionId();
            TapTapCompliance.startup(GameContext.getContext(), unionId);
            return;
        }
        TapTapLogin.loginWithScopes(GameContext.getContext(), loginScopes, new TapTapCallback<TapTapAccount>() {
            @Override
            public void onSuccess(TapTapAccount tapTapAccount) {
                // The age range call's return value is not kept; the compliance check then starts
                // for the new account's unionId.
                TapTapCompliance.getAgeRange();
                String unionId = tapTapAccount.getUnionId();
                TapTapCompliance.startup(GameContext.getContext(), unionId);
            }

            // Cancelling reports nothing, and the game stays logged out.
            @Override
            public void onCancel() {

            }

            @Override
            public void onFail(@NonNull TapTapException e) {
                // Shows the SDK's error message to the player as well as logging it.
                Log.e(logTag, "login fail: " + e.getMessage());
                showToast("\u767b\u5f55\u5931\u8d25: " + e.getMessage());
            }
        });

    }

    @Override
    public void logout() {
        // Compliance is exited before the account is logged out.
        TapTapCompliance.exit();
        TapTapLogin.logout();
        Log.v(logTag, "logout");
    }

    /**
     * The activity lifecycle hooks below and pay have empty bodies; the TapTap flow in this class
     * runs only through init, login, silentLogin and logout.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onEnterBackground() {

    }

    @Override
    public void onEnterForeground() {

    }

    @Override
    public void onHandleActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void pay(String message, String data) {

    }

    @Override
    public void silentLogin() {
        // When the channel meta-data is pre, silent login fails at once. A missing channel value
        // just compares unequal here.
        if ("pre".equals(SdkHelper.getMetaData("channel"))) {
            SdkHelper.nativeSilenceLoginFail();
            return;
        }
        TapTapAccount currentTapAccount = TapTapLogin.getCurrentTapAccount();
        if (currentTapAccount != null) {
            String unionId = currentTapAccount.getUnionId();
            TapTapCompliance.startup(GameContext.getContext(), unionId);
            // Success is reported at once with the cached openId, without waiting for the
            // compliance result that startup will deliver to the init callback. That callback's
            // 500 branch later reports nativeLoginSuccess as well.
            SdkHelper.nativeSilenceLoginSuccess("{\"cid\":\"" + currentTapAccount.getOpenId() + "\"}");

        } else {
            // With no cached account, a silent-login failure is reported and no login screen is
            // shown.
            SdkHelper.nativeSilenceLoginFail();
        }

    }
}
