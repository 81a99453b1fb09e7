/*
 * Abstract base for notification click handling that extends the push SDK's handler.
 */
package push

import com.umeng.message.UmengNotificationClickHandler

abstract class PushClickHandler : UmengNotificationClickHandler()
