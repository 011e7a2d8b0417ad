package com.taptap.sdk.components.androidx.webview.inteceptor

class RealChain<Request, Response>(
    override val interceptors: List<Interceptor<Request, Response>> = emptyList(),
    override val index: Int = 0,
    override val request: Request? = null
) : Interceptor.Chain<Request, Response> {

    // Hands the request to the interceptor at the current index, with a chain for the remaining ones.
    override fun process(request: Request): Response {
        // The chain made for the last interceptor throws here, so the last interceptor must return
        // a response instead of calling process.
        if (index >= interceptors.size) {
            throw IllegalArgumentException("interceptors index out of range")
        }
        val interceptor = interceptors[index]
        val next = RealChain(interceptors, index + 1, request)
        return interceptor.intercept(next)
    }
}
