/*
 * Returns a one-entry task list for TapIAPInitializers, whose set names the checkout initializer,
 * so the named classes link IAP to checkout, checkout to core and core to login.
 */
package com.taptap.sdk.initialize

import com.taptap.payment.iap.initializers.TapIAPInitializers
import com.taptap.sdk.startup.task.Task

/**@see com.taptap.payment.iap.initializers.TapIAPInitializers*/
class Sdk_tap_payment_iap_TaskFactory{

    fun create(): List<Task> {
        val tasks: MutableList<Task> = ArrayList()
        // The list is built as a mutable ArrayList but returned typed as a read-only List holding
        // this single task.
        tasks.add(Task("TapIAPInitializers",
                                                     TapIAPInitializers::class.java,
                                                     false,
                                                     0,
                                                     setOf("com.taptap.payment.checkout.initializer.TapPaymentCheckoutInitializer")))
        return tasks
    }
}
