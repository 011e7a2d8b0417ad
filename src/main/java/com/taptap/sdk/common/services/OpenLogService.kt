/*
 * Supplies business-log reporters per module, and the implementation writes each reported action
 * to the device log tagged TapOpenlog, prefixed by the requesting module and version.
 */
package com.taptap.sdk.common.services

import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.openlog.ITapOpenlog
import com.taptap.sdk.servicemanager.ServiceManager

interface OpenLogService : ServiceManager.Service {
    fun obtainOpenlog(module: String, version: String): ITapOpenlog?
}

/** Business logs of every module go to the device log. */
internal class OpenLogServiceImpl : OpenLogService {
    /**
     * Each call returns a new reporter that keeps the given module and version for its log lines.
     */
    override fun obtainOpenlog(module: String, version: String): ITapOpenlog = object : ITapOpenlog {
        override fun reportBusinessLog(topic: String?, action: String, params: Map<String, String>) {
            TapLogger.logi("TapOpenlog", "$module/$version $action $params")
        }
    }
}
