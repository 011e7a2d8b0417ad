/*
 * Returns a one-entry task list for the payment checkout initializer, whose set names
 * TapPaymentCoreInitializer, the class that Sdk_tap_payment_core_TaskFactory wraps in its own
 * task.
 */
package com.taptap.sdk.initialize

import com.taptap.payment.checkout.initializer.TapPaymentCheckoutInitializer
import com.taptap.sdk.startup.task.Task

/**@see com.taptap.payment.checkout.initializer.TapPaymentCheckoutInitializer*/
class Sdk_tap_payment_checkout_TaskFactory{

    fun create(): List<Task> {
        val tasks: MutableList<Task> = ArrayList()
        // The set entry must match the core class's fully qualified name exactly, because only the
        // class literal is checked by the compiler.
        tasks.add(Task("TapPaymentCheckoutInitializer",
                                                     TapPaymentCheckoutInitializer::class.java,
                                                     false,
                                                     0,
                                                     setOf("com.taptap.payment.core.initializer.TapPaymentCoreInitializer")))
        return tasks
    }
}
