/*
 * Callback that receives each incoming gift and then a final completion call.
 */
package app.gift

import com.zenmelin.wolf.common.protocol.Item

/**
 * 收到礼物回调
 */
interface GiftReceiveCallback {
  
	fun onGiftReceived(gift: Item.SGiftReceive)
	
	fun onDone()
}
