/*
 * Holds one shared, nullable internal callback; readers must handle it being unset.
 */
package com.taptap.payment.core.payments

internal var genericResultCallback: GenericResultInternalCallback? = null
