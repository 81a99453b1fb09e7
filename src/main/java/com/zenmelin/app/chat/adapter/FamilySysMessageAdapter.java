/*
 * Maps each chat message to a list view type by asking the shared provider registry which message
 * provider handles it. It also registers the providers held in this adapter's registry with
 * ProviderManager. getItemType and registerProviders read different registries: the first uses the
 * singleton from ChatProviders, the second uses the instance field.
 */
package com.zenmelin.app.chat.adapter;

import android.util.SparseArray;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zenmelin.app.chat.provider.MessageProvider;
import com.zenmelin.app.chat.ChatProviders;
import com.zenmelin.app.chat.ChatProviders.ProviderRegistry;

import io.rong.imlib.model.Message;

public class FamilySysMessageAdapter extends EaseMultipleItemAdapter<Message, BaseViewHolder> {
    private SparseArray<MessageProvider> providers;
    private ProviderRegistry registry;

    @Override
    protected int getItemType(Message message) {
        // -1 when no provider handles this message
        int type = -1;
        // Fetched from the singleton on each call; with no registry or no matching provider the
        // type stays -1.
        ProviderRegistry messageProvider = ChatProviders.getInstance().getRegistry();
        if (messageProvider == null) {
            return type;
        }

        MessageProvider provider = messageProvider.findProvider(message);
        if (provider != null) {
            return provider.viewType();
        }
        return type;
    }

    @Override
    public void registerProviders() {
        // The providers field is refreshed only when registry is non-null; otherwise whatever
        // providers array it already holds is registered again.
        if (registry != null) {
            providers = registry.getProviders();
        }

        if (providers != null) {
            for (int i = 0; i < providers.size(); i++) {
                MessageProvider messageProvider = providers.valueAt(i);
                ProviderManager.registerProvider(messageProvider);
            }
        }
    }

    protected FamilySysMessageAdapter() {
        super(null);
    }
}
