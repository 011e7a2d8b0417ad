/*
 * Connects a Cocos2d-x JavaScript layer to the TapTap cloud-save SDK, working with one archive
 * named "default". The public entry points take JSON text and check that a TapTap account is
 * logged in. Uploads write the "data" string to a UTF-8 temp file and pass its absolute path to
 * the SDK, while lookups first fetch the archive list to find the "default" archive's UUID and
 * file id. SDK callbacks delete any temp file and report back by evaluating ngsdk.TapTap.jni*
 * calls with escaped, single-quoted JSON, and failures are logged and shown as toasts.
 * initCloudSave should run first to set the cache directory, and the single instance comes from
 * getInstance.
 */
package org.renvora.plugin.taptap;

import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.taptap.sdk.cloudsave.ArchiveData;
import com.taptap.sdk.cloudsave.ArchiveMetadata;
import com.taptap.sdk.cloudsave.TapTapCloudSave;
import com.taptap.sdk.cloudsave.internal.TapCloudSaveCallback;
import com.taptap.sdk.cloudsave.internal.TapCloudSaveRequestCallback;
import com.taptap.sdk.cloudsave.internal.TapCloudSaveResultCode;
import com.taptap.sdk.login.TapTapLogin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;
import org.renvora.sdk.GameContext;

/**
 * TapTap 云存档桥接类：
 * 上传时先将文本内容写入缓存目录下的临时文件，再把临时文件的全路径交给云存档接口；
 * 下载的存档内容以字符串形式回传给 JS 层。
 */
public class CloudSaveBridge {
    /**
     * Tag used by every Log call here, so all cloud-save output can be filtered together.
     */
    private static final String LOG_TAG = "ngsdk";
    /**
     * Created lazily by getInstance, and the private constructor makes that the only way to obtain
     * a bridge.
     */
    private static CloudSaveBridge instance;
    /**
     * Holds the temp upload files and is set by initCloudSave; until then it is null, and
     * File.createTempFile then uses the system default temp directory.
     */
    private File cacheDir;

    private CloudSaveBridge() {
    }

    /**
     * Flattens an SDK archive into the JSON string passed to the JS success callbacks, with the
     * keys uuid, name, summary, fileId, playtime and extra.
     */
    private String archiveToJson(ArchiveData data) {
        try {
            JSONObject json = new JSONObject();
            json.put("uuid", data.getUuid());
            json.put("name", data.getName());
            json.put("summary", data.getSummary());
            json.put("fileId", data.getFileId());
            json.put("playtime", data.getPlaytime());
            // A null extra becomes an empty string so the key is always present, since
            // JSONObject.put removes a key whose value is null.
            json.put("extra", data.getExtra() != null ? data.getExtra() : "");
            return json.toString();
        } catch (JSONException e) {
            Log.e(LOG_TAG, "archiveToJson error: " + e.getMessage());
            // If a put fails, the JS side still receives a parseable empty object rather than a
            // partial one.
            return "{}";
        }
    }

    /**
     * 删除临时文件
     */
    private void deleteFile(File file) {
        // Accepts null so callers need not check first; the boolean result of delete is ignored.
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /**
     * Create branch of saveArchive, reached only when the list holds no archive named "default";
     * it does not check login again and relies on the check saveArchive made before querying.
     */
    private void createNewArchive(String summary, String extra, int playtime, String data) {
        // The millisecond prefix only helps with reading; createTempFile adds its own random part,
        // so two saves in the same millisecond still get different files.
        final File archiveFile = writeTempFile("save_" + System.currentTimeMillis(), data);
        if (archiveFile == null) {
            showToast("保存存档失败: 写入临时文件失败");
            return;
        }

        // The name is fixed to "default" because getArchive, deleteArchive and saveArchive all
        // match on that name; an archive with any other name would not be found by them.
        ArchiveMetadata metadata = new ArchiveMetadata.Builder()
                .setName("default")
                .setSummary(summary)
                .setExtra(extra)
                .setPlaytime(playtime)
                .build();
        // The temp file must exist until the SDK answers, so it is deleted only inside the
        // callback, on both the success and the error path.
        TapTapCloudSave.createArchive(metadata, archiveFile.getAbsolutePath(), null, new ArchiveCallback() {
            @Override
            public void onArchiveCreated(@NonNull ArchiveData archive) {
                deleteFile(archiveFile);
                String resultJson = archiveToJson(archive);
                // Reports through jniSaveArchiveSuccess, the same JS entry the update branch uses,
                // so the JS side learns only from the archive JSON which branch ran.
                evalJs("ngsdk.TapTap.jniSaveArchiveSuccess('" + escapeJsString(resultJson) + "')");
            }

            @Override
            public void onRequestError(int code, @NonNull String message) {
                deleteFile(archiveFile);
                logRequestError("保存存档", code, message);
            }
        });
    }

    /**
     * Update branch of saveArchive: overwrites the archive whose UUID was found in the list, with
     * the same temp-file and cleanup steps as createNewArchive.
     */
    private void updateExistingArchive(String archiveUuid, String summary, String extra, int playtime, String data) {
        final File archiveFile = writeTempFile("save_" + System.currentTimeMillis(), data);
        if (archiveFile == null) {
            showToast("保存存档失败: 写入临时文件失败");
            return;
        }

        ArchiveMetadata metadata = new ArchiveMetadata.Builder()
                .setName("default")
                .setSummary(summary)
                .setExtra(extra)
                .setPlaytime(playtime)
                .build();
        TapTapCloudSave.updateArchive(archiveUuid, metadata, archiveFile.getAbsolutePath(), null, new ArchiveCallback() {
            @Override
            public void onArchiveUpdated(@NonNull ArchiveData archive) {
                deleteFile(archiveFile);
                String resultJson = archiveToJson(archive);
                evalJs("ngsdk.TapTap.jniSaveArchiveSuccess('" + escapeJsString(resultJson) + "')");
            }

            @Override
            public void onRequestError(int code, @NonNull String message) {
                deleteFile(archiveFile);
                logRequestError("保存存档", code, message);
            }
        });
    }

    /**
     * Makes a string safe to place between single quotes in the evaluated JS call; null gives an
     * empty string.
     */
    private String escapeJsString(String str) {
        if (str == null) return "";
        // Backslashes must be doubled first, or the backslash added before a quote would itself be
        // doubled and the quote would end the literal early; for example, it's followed by a
        // newline becomes it\'s\n, which JS reads back as the original text.
        return str.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * synchronized stops two threads from each creating a bridge on first use.
     */
    public static synchronized CloudSaveBridge getInstance() {
        if (instance == null) {
            instance = new CloudSaveBridge();
        }
        return instance;
    }

    /**
     * Each request failure goes to logcat with its numeric code and to the user as a toast that
     * shows only the message text.
     */
    private void logRequestError(String operation, int code, String message) {
        Log.e(LOG_TAG, operation + " error: " + code + ", " + message);
        showToast(operation + "失败: " + message);
    }

    /**
     * Requires the context from GameContext to be a Cocos2dxActivity; the script is posted to the
     * GL thread, where Cocos2d-x runs its JS engine, instead of running on the thread that
     * delivered the SDK callback.
     */
    private void evalJs(final String script) {
        final Cocos2dxActivity activity = (Cocos2dxActivity) GameContext.getContext();
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }

    /**
     * Android shows toasts only from the UI thread, so the call is posted there, and any callback
     * can report an error whatever thread it runs on.
     */
    private void showToast(final String message) {
        GameContext.getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(GameContext.getContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Writes the content as UTF-8 into a new file named from the prefix, a random part and .json;
     * it returns null on any IOException, so callers show a toast and stop before calling the SDK.
     */
    private File writeTempFile(String prefix, String content) {
        try {
            File file = File.createTempFile(prefix, ".json", cacheDir);
            // try-with-resources closes the stream before the file is returned, so the SDK reads
            // fully flushed content.
            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(content.getBytes(StandardCharsets.UTF_8));
            }
            return file;
        } catch (IOException e) {
            Log.e(LOG_TAG, "writeTempFile error: " + e.getMessage());
            return null;
        }
    }

    /**
     * 创建新存档并直接上传（先写入临时文件，然后直接上传，不保存本地文件）
     * @param jsonMetadata JSON格式的参数，包含：summary, extra, playtime, data（文本内容）
     */
    public void createArchive(final String jsonMetadata) {
        try {
            // Login is checked before parsing, so a call made while logged out shows a toast
            // without reading the JSON.
            if (TapTapLogin.getCurrentTapAccount() == null) {
                showToast("创建存档失败: 未登录");
                return;
            }

            // summary and data are required, and getString throws JSONException when either is
            // missing, which reaches the catch below; extra defaults to "" and playtime to 0, so
            // {"summary":"s","data":"x"} uploads with extra "" and playtime 0.
            JSONObject json = new JSONObject(jsonMetadata);
            final String summary = json.getString("summary");
            final String extra = json.optString("extra", "");
            final int playtime = json.optInt("playtime", 0);
            final String data = json.getString("data");

            // 步骤1：先写入临时文件
            final File archiveFile = writeTempFile("create_" + System.currentTimeMillis(), data);
            if (archiveFile == null) {
                showToast("创建存档失败: 写入临时文件失败");
                return;
            }

            // 步骤2：直接使用临时文件路径上传到Tap服务器
            ArchiveMetadata metadata = new ArchiveMetadata.Builder()
                    .setName("default")
                    .setSummary(summary)
                    .setExtra(extra)
                    .setPlaytime(playtime)
                    .build();
            
            // Unlike saveArchive, this always creates a new archive without looking for an
            // existing "default" one, and it reports through jniCreateArchiveSuccess.
            TapTapCloudSave.createArchive(
                metadata,
                archiveFile.getAbsolutePath(),
                null,
                new ArchiveCallback() {
                    @Override
                    public void onArchiveCreated(@NonNull ArchiveData archive) {
                        // 上传成功后删除临时文件
                        deleteFile(archiveFile);
                        String resultJson = archiveToJson(archive);
                        evalJs("ngsdk.TapTap.jniCreateArchiveSuccess('" + escapeJsString(resultJson) + "')");
                    }

                    @Override
                    public void onRequestError(int code, @NonNull String message) {
                        // 上传失败后删除临时文件
                        deleteFile(archiveFile);
                        logRequestError("创建存档", code, message);
                    }
                }
            );
        } catch (JSONException e) {
            Log.e(LOG_TAG, "createArchive parse error: " + e.getMessage());
            showToast("创建存档失败: " + e.getMessage());
        }
    }

    /**
     * 删除存档
     * @param archiveName 未使用，固定查找名为 "default" 的存档
     */
    public void deleteArchive(final String archiveName) {
        if (TapTapLogin.getCurrentTapAccount() == null) {
            showToast("删除存档失败: 未登录");
            return;
        }

        // 步骤1：先查询获取存档UUID
        TapTapCloudSave.getArchiveList(new ArchiveCallback() {
            @Override
            public void onArchiveListResult(@NonNull List<ArchiveData> archiveList) {
                // Only the first archive named "default" is used; if there are several, the later
                // ones are ignored.
                ArchiveData targetArchive = null;
                for (ArchiveData a : archiveList) {
                    if ("default".equals(a.getName())) {
                        targetArchive = a;
                        break;
                    }
                }

                // Deleting needs the UUID, which only the list provides, so the delete request is
                // nested in the list callback; when no archive matches, the call ends with a toast
                // and no JS callback.
                if (targetArchive == null) {
                    showToast("删除存档失败: 未找到存档");
                    return;
                }

                // 步骤2：用UUID删除存档
                TapTapCloudSave.deleteArchive(targetArchive.getUuid(), new ArchiveCallback() {
                    @Override
                    public void onArchiveDeleted(@NonNull ArchiveData archive) {
                        // The JS side receives the deleted archive's metadata rather than only a
                        // success flag.
                        String resultJson = archiveToJson(archive);
                        evalJs("ngsdk.TapTap.jniDeleteArchiveSuccess('" + escapeJsString(resultJson) + "')");
                    }

                    @Override
                    public void onRequestError(int code, @NonNull String message) {
                        logRequestError("删除存档", code, message);
                    }
                });
            }

            @Override
            public void onRequestError(int code, @NonNull String message) {
                logRequestError("删除存档", code, message);
            }
        });
    }

    /**
     * 获取存档数据（先查询获取UUID和FileId，再下载）
     * @param archiveName 未使用，固定查找名为 "default" 的存档
     */
    public void getArchive(final String archiveName) {
        if (TapTapLogin.getCurrentTapAccount() == null) {
            showToast("获取存档失败: 未登录");
            return;
        }

        // 步骤1：先查询获取存档的UUID和FileId
        TapTapCloudSave.getArchiveList(new ArchiveCallback() {
            @Override
            public void onArchiveListResult(@NonNull List<ArchiveData> archiveList) {
                // Uses the same first-match search as deleteArchive and logs each archive name at
                // verbose level while scanning.
                ArchiveData targetArchive = null;
                for (ArchiveData a : archiveList) {
                    Log.v(LOG_TAG, a.getName());
                    if ("default".equals(a.getName())) {
                        targetArchive = a;
                        break;
                    }
                }
                Log.v(LOG_TAG, "找到存档");

                // The download below needs both the UUID and the file id of the match, so nothing
                // can be fetched without a list entry.
                if (targetArchive == null) {
                    showToast("获取存档失败: 未找到存档");
                    return;
                }

                // 步骤2：用UUID和FileId下载存档数据
                TapTapCloudSave.getArchiveData(targetArchive.getUuid(), targetArchive.getFileId(), new ArchiveCallback() {
                    @Override
                    public void onArchiveDataResult(@NonNull byte[] data) {
                        Log.v(LOG_TAG, "获取存档了");
                        // The bytes are decoded as UTF-8, the same encoding writeTempFile used, so
                        // text saved by these methods comes back unchanged.
                        String jsonString = new String(data, StandardCharsets.UTF_8);
                        evalJs("ngsdk.TapTap.jniArchiveDataResult('" + escapeJsString(jsonString) + "')");
                    }

                    @Override
                    public void onRequestError(int errorCode, @NonNull String message) {
                        Log.v(LOG_TAG, message);
                        logRequestError("获取存档", errorCode, message);
                    }
                });
            }

            @Override
            public void onRequestError(int code, @NonNull String message) {
                Log.v(LOG_TAG, message);
                // List failures use a different label from download failures, so the toast shows
                // which of the two steps failed.
                logRequestError("获取存档列表", code, message);
            }
        });
    }

    /**
     * Should run before any upload, so that temp files go into a dedicated cache subdirectory; it
     * also registers the SDK status listener.
     */
    public void initCloudSave() {
        cacheDir = new File(GameContext.getContext().getCacheDir(), "tapcloudsave");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        // The listener receives SDK-wide status codes rather than results for single requests;
        // only NEED_LOGIN and INIT_FAIL produce a toast, and every other code is only logged.
        TapTapCloudSave.registerCloudSaveCallback(new TapCloudSaveCallback() {
            @Override
            public void onResult(int resultCode) {
                Log.v(LOG_TAG, "CloudSave status: " + resultCode);
                switch (resultCode) {
                    case TapCloudSaveResultCode.NEED_LOGIN:
                        showToast("云存档需要重新登录");
                        break;
                    case TapCloudSaveResultCode.INIT_FAIL:
                        showToast("云存档初始化失败，需要重新初始化");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 保存存档（会先查询云端是否存在，存在则更新，不存在则创建）
     * @param jsonMetadata JSON格式的参数，包含：summary, extra, playtime, data（文本内容）
     */
    public void saveArchive(final String jsonMetadata) {
        try {
            if (TapTapLogin.getCurrentTapAccount() == null) {
                showToast("保存存档失败: 未登录");
                return;
            }

            // Input is parsed before the list request, so bad JSON fails at once without a network
            // call; the parsed values are captured as finals for use inside the callback.
            JSONObject json = new JSONObject(jsonMetadata);
            final String summary = json.getString("summary");
            final String extra = json.optString("extra", "");
            final int playtime = json.optInt("playtime", 0);
            final String archiveData = json.getString("data");

            // 先查询存档，再决定是更新还是创建
            TapTapCloudSave.getArchiveList(new ArchiveCallback() {
                @Override
                public void onArchiveListResult(@NonNull List<ArchiveData> archiveList) {
                    ArchiveData targetArchive = null;
                    for (ArchiveData a : archiveList) {
                        if ("default".equals(a.getName())) {
                            targetArchive = a;
                            break;
                        }
                    }

                    // An existing "default" archive is updated by its UUID and a new one is
                    // created only when none exists, so saves made after the first one reuse a
                    // single archive.
                    if (targetArchive != null) {
                        // 存在则更新
                        updateExistingArchive(targetArchive.getUuid(), summary, extra, playtime, archiveData);
                    } else {
                        // 不存在则创建
                        createNewArchive(summary, extra, playtime, archiveData);
                    }
                }

                @Override
                public void onRequestError(int code, @NonNull String message) {
                    // A list failure is reported as a save failure; no temp file has been written
                    // at this point, so there is nothing to clean up.
                    logRequestError("保存存档", code, message);
                }
            });
        } catch (JSONException e) {
            Log.e(LOG_TAG, "saveArchive parse error: " + e.getMessage());
            showToast("保存存档失败: " + e.getMessage());
        }
    }

    /**
     * 直接通过UUID更新存档（不查询，需要传入archiveUuid）
     * @param jsonMetadata JSON格式的参数，包含：archiveUuid, summary, extra, playtime, data（文本内容）
     */
    public void updateArchive(final String jsonMetadata) {
        try {
            // 检查登录状态
            if (TapTapLogin.getCurrentTapAccount() == null) {
                showToast("更新存档失败: 未登录");
                return;
            }

            // 解析JSON参数
            JSONObject json = new JSONObject(jsonMetadata);
            // archiveUuid is required and is used exactly as given, with no list lookup.
            final String archiveUuid = json.getString("archiveUuid");
            final String summary = json.getString("summary");
            final String extra = json.optString("extra", "");
            final int playtime = json.optInt("playtime", 0);
            final String archiveData = json.getString("data");

            // 步骤1：先写入临时文件
            final File archiveFile = writeTempFile("update_" + System.currentTimeMillis(), archiveData);
            if (archiveFile == null) {
                showToast("更新存档失败: 写入临时文件失败");
                return;
            }

            // 步骤2：直接使用临时文件路径更新存档
            ArchiveMetadata metadata = new ArchiveMetadata.Builder()
                    .setName("default")
                    .setSummary(summary)
                    .setExtra(extra)
                    .setPlaytime(playtime)
                    .build();
            
            TapTapCloudSave.updateArchive(archiveUuid, metadata, archiveFile.getAbsolutePath(), null, new ArchiveCallback() {
                    @Override
                    public void onArchiveUpdated(@NonNull ArchiveData archive) {
                        // 更新成功后删除临时文件
                        deleteFile(archiveFile);
                        String resultJson = archiveToJson(archive);
                        // Reports through jniUpdateArchiveSuccess, unlike the update branch of
                        // saveArchive, which uses jniSaveArchiveSuccess.
                        evalJs("ngsdk.TapTap.jniUpdateArchiveSuccess('" + escapeJsString(resultJson) + "')");
                    }

                    @Override
                    public void onRequestError(int code, @NonNull String message) {
                        // 更新失败后删除临时文件
                        deleteFile(archiveFile);
                        logRequestError("更新存档", code, message);
                    }
                });
        } catch (JSONException e) {
            Log.e(LOG_TAG, "updateArchive parse error: " + e.getMessage());
            showToast("更新存档失败: " + e.getMessage());
        }
    }

    /**
     * Gives every SDK callback method an empty body, so each request overrides only the result it
     * expects plus onRequestError; any other callback the SDK delivers is ignored.
     */
    private static abstract class ArchiveCallback implements TapCloudSaveRequestCallback {
        @Override
        public void onArchiveCreated(@NonNull ArchiveData archive) {
        }

        @Override
        public void onArchiveUpdated(@NonNull ArchiveData archive) {
        }

        @Override
        public void onArchiveListResult(@NonNull List<ArchiveData> archiveList) {
        }

        @Override
        public void onRequestError(int code, @NonNull String message) {
        }

        @Override
        public void onArchiveDeleted(@NonNull ArchiveData archive) {
        }

        @Override
        public void onArchiveDataResult(@NonNull byte[] archiveData) {
        }

        @Override
        public void onArchiveCoverResult(@NonNull byte[] archiveCover) {
        }
    }
}
