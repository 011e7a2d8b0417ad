/*
 * Holds the shared callback that AlipayCNWebActivity reports its payment outcome through.
 */
package com.taptap.payment.alipaycn

/**
 * While null, outcomes are dropped; onResult(null) means success.
 */
internal var alipayCNResultCallback: AlipayCNResultInternalCallback? = null
