/*
 * Supplies a gift-receive protocol item and accepts the results that the Rx adapters deliver.
 */
package app.reactive;

import com.zenmelin.wolf.common.protocol.Item;

public interface GiftReceiveSource<T> {

  Item.SGiftReceive getGiftReceive() throws Exception;

  void accept(T t);
}
