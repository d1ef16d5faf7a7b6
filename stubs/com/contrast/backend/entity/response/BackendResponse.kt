// Part of the stand-in for the backend com.contrast.backend (see ContrastBackend).
package com.contrast.backend.entity.response

class BackendResponse<T>(val success: Boolean, val data: T?)

class CreateOrderResponseData(val sign: String)
