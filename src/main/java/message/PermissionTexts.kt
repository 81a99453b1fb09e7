package message

import app.permission.FragmentPermissionRequest

/**
 * Title and description for the permission explain view while the system asks for the
 * permissions of [request]: the title requestPermissions shows, and the request's message.
 */
fun MessageUtils.getPermissionTexts(request: FragmentPermissionRequest, vararg permissions: String): Pair<CharSequence, CharSequence> =
    "权限申请" to request.onMessage
