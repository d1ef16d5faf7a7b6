// Part of the stand-in for the backend com.contrast.backend (see ContrastBackend).
package com.contrast.backend.entity.response

data class ObtainUserInfoResponseData(val avatar: String?, val name: String?, val introduction: String?)
