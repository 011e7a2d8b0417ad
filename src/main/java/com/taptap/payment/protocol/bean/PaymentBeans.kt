package com.taptap.payment.protocol.bean

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonElement

@Serializable
class AppInfoBean(val icon: String? = null)

/** A payment method the checkout offers; [provider] runs it. */
@Serializable
class PaymentMethodBean(
    val method: String,
    val provider: String = "",
    val name: String = "",
    val icon: String? = null,
    val activated: Boolean = true,
    val type: Type? = null,
) {
    /** Run through the generic provider's web page. */
    val isGeneric: Boolean get() = provider == "generic"

    enum class Type {
        PAY,
        AUTO_DEBIT_ADD,
    }
}

/** What the server handed out for running a transaction with its provider. */
@Serializable
class ProcessPaymentParamsBean(
    val providerParams: JsonElement? = null,
    val paymentMethod: String,
    val paymentMethodType: PaymentMethodBean.Type? = null,
)

/** The shapes of [ProcessPaymentParamsBean.providerParams] for each provider. */
class ProviderParamsBean {
    @Serializable
    class Generic(val url: String? = null, val error: String? = null, val authCodeField: String? = null)

    @Serializable
    class AlipayCN(val orderStr: String? = null, val orderUrl: String? = null)
}

/** Each provider's settings. */
@Serializable
class ProviderParamsListBean(val list: List<ProviderParamsBean> = emptyList()) {
    @Serializable
    class ProviderParamsBean(val provider: String, val params: Params = Params()) {
        @Serializable
        class Params(val values: Map<String, String> = emptyMap())
    }
}

/** An order of an in-app product, as the server keeps it. */
@Serializable
class PurchaseInternalBean(
    val id: String,
    val itemId: String,
    val quantity: Int = 1,
    val state: State = State.UNKNOWN,
    val orderToken: String = "",
    val purchaseToken: String = "",
    val purchaseTime: Long = 0,
    val obfuscatedAccountId: String? = null,
) {
    /** The order's state; a state this SDK does not know reads as [UNKNOWN]. */
    @Serializable(with = StateSerializer::class)
    enum class State(val code: String) {
        PAYMENT_PENDING("payment_pending"),
        PAID("paid"),
        COMPLETED("completed"),
        CLOSED("closed"),
        UNKNOWN("unknown"),
    }

    object StateSerializer : KSerializer<State> {
        override val descriptor = PrimitiveSerialDescriptor("PurchaseState", PrimitiveKind.STRING)

        override fun serialize(encoder: Encoder, value: State) = encoder.encodeString(value.code)

        override fun deserialize(decoder: Decoder): State {
            val code = decoder.decodeString()
            return State.entries.firstOrNull { it.code == code } ?: State.UNKNOWN
        }
    }
}

enum class TapPaymentResponseCode {
    OK,
    USER_CANCELED,
    ERROR,
    SERVICE_UNAVAILABLE,
    NETWORK_ERROR,
    NOT_LOGIN,
    RATE_LIMIT_EXCEEDED,
    ITEM_UNAVAILABLE,
    ITEM_ALREADY_OWNED,
    BILLING_UNAVAILABLE,
    FEATURE_NOT_SUPPORTED,
    PAYMENT_ALREADY_PAID,
}

/** How a payment call went. */
class TapPaymentResult(code: TapPaymentResponseCode, message: String? = null) {
    val responseCode: TapPaymentResponseCode = code
    val debugMessage: String? = message
}

/** A payment transaction on the server; [status] is "paid" once paid. */
@Serializable
class TapTapTransaction(val transactionId: String, val status: String = "")

/** What the provider sends with the creation of a transaction. */
class TradeCreationParams(val deviceData: String?, val returnUrl: String?)
