/*
 * Stand-in for the Alipay SDK's environment switch under the name the code uses: it hands on to the
 * served Alipay SDK's own EnvUtils.
 */
package sdkenv

import com.alipay.sdk.app.EnvUtils

object SdkEnvironment {
    enum class Env {
        ONLINE,
        PRE_SANDBOX,
        SANDBOX,
    }

    fun setEnv(env: Env) = EnvUtils.setEnv(EnvUtils.EnvEnum.valueOf(env.name))
}
