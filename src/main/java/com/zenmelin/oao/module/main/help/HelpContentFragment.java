/*
 * Lists the help videos and opens the video player for a tapped row. onCreateView builds the list
 * and its adapter, then onViewCreated requests the videos on an io thread and fills the adapter on
 * the main thread, so the adapter must exist before the request starts. The request is held in a
 * CompositeDisposable that is cleared in onDestroyView, so a reply that arrives after the view is
 * gone is not delivered. A failed result shows its server message as a toast, and a transport
 * error shows a fixed network-error toast.
 */
package com.zenmelin.oao.module.main.help;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmelin.oao.http.result.VideoResult;
import com.zenmelin.oao.module.basic.VideoActivity;

import app.common.res.ResourceHelper;
import app.net.ApiClient;
import app.util2.ToastUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Body of GameHelpActivity: the help videos (v1/video) in a list; a tapped row plays on VideoActivity.
 */
public class HelpContentFragment extends Fragment {

    /** Item type used when the intent names none. */
    public static final int DEFAULT_ITEM_TYPE = 0;

    /**
     * Only ever cleared, never disposed, so the container still accepts the request of a view
     * created again from the back stack.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private HelpVideoListAdapter adapter;

    /**
     * Both types go into the arguments bundle, which the system keeps when it re-creates the
     * fragment through its no-argument constructor.
     */
    public static HelpContentFragment newInstance(int itemType, int itemBoardType) {
        Bundle args = new Bundle();
        args.putInt("itemType", itemType);
        args.putInt("itemBoardType", itemBoardType);
        HelpContentFragment fragment = new HelpContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(ResourceHelper.getLayoutId("fragment_help_content"), container, false);
        RecyclerView recyclerView = root.findViewById(ResourceHelper.getViewId("recyclerView"));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new HelpVideoListAdapter();
        recyclerView.setAdapter(adapter);
        // A row plays its video on the video screen, with the row's cover as the poster.
        adapter.setOnItemClickListener((a, view, position) -> {
            // The position comes from the adapter's own click, so it indexes the adapter's current
            // data; the url becomes the player's "path" and the cover its "thumb".
            VideoResult.VideoItem item = adapter.getItem(position);
            startActivity(new Intent(getContext(), VideoActivity.class).putExtra("path", item.url).putExtra("thumb", item.imageUrl));
        });
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        disposables.add(ApiClient.getApiService().getHelpVideoList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        // Replaces the whole list with the server's data instead of appending to
                        // it.
                        adapter.setNewData(result.data);
                    } else {
                        ToastUtil.showShortToast(result.msg);
                    }
                }, throwable -> ToastUtil.showShortToast("网络异常")));
    }

    @Override
    public void onDestroyView() {
        // Disposes the pending request before the view is torn down, so its callback cannot reach
        // the adapter of a destroyed view.
        disposables.clear();
        super.onDestroyView();
    }
}
