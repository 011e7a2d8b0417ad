/*
 * Returns a one-entry task list for the payment core initializer, naming LoginInitializeTask in
 * its set; the checkout factory in turn names this core class.
 */
package com.taptap.sdk.initialize

import com.taptap.payment.core.initializer.TapPaymentCoreInitializer
import com.taptap.sdk.startup.task.Task

/**@see com.taptap.payment.core.initializer.TapPaymentCoreInitializer*/
class Sdk_tap_payment_core_TaskFactory{

    fun create(): List<Task> {
        val tasks: MutableList<Task> = ArrayList()
        // The task name string equals the class's simple name, as it does in every factory in this
        // package.
        tasks.add(Task("TapPaymentCoreInitializer",
                                                     TapPaymentCoreInitializer::class.java,
                                                     false,
                                                     0,
                                                     setOf("com.taptap.sdk.login.LoginInitializeTask")))
        return tasks
    }
}
