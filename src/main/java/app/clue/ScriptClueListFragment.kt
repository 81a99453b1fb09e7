/*
 * Fragment that shows a room's script notes and applies add, delete and transform operations
 * passed in through onEntityOpChanged. The adapter numbers the rows and shows an add/added button
 * for private notes. For non-owners, it highlights public notes whose id is greater than
 * highlightIndex in yellow. It also enables long-press on notes the user may act on.
 * refreshHighlight moves highlightIndex to the last note's id. User actions leave through
 * ScriptClueListener, which the host must set.
 */
package app.clue

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.game.story3.ScriptNote
import app.story.RoomManager
import app.view.setBackgroundDrawableResourceTint
import app.view.setBackgroundTransparent
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Oao
import com.torreria.uix.UIRoundButton

class ScriptClueListFragment : Fragment() {

    companion object {
        const val NO_INDEX = 0
    }

    interface ScriptClueListener {
        fun onClueClick(keyword: ScriptNote)
        fun onClueRemove(keyword: ScriptNote)
    }

    private var recyclerView: RecyclerView? = null
    var adapter: ScriptClueAdapter? = null
    var listener: ScriptClueListener? = null

    fun refreshHighlight() {
        val adapter = this.adapter ?: return
        // 更新最新的高亮轮数.
        val nextHighlightIndex = if (adapter.itemCount > 0) {
            adapter.getItem(adapter.itemCount - 1)?.id ?: -1
        } else -1
        // A full redraw happens only when the value changes. The else branch writes back the same
        // value.
        if (adapter.highlightIndex != nextHighlightIndex) {
            adapter.highlightIndex = nextHighlightIndex
            adapter.notifyDataSetChanged()
        } else {
            adapter.highlightIndex = nextHighlightIndex
        }
    }

    fun onEntityOpChanged(type: Defined.EntityOpType?, note: ScriptNote) {
        when (type) {
            Defined.EntityOpType.ENTITY_OP_ADD -> {
                // 添加线索.
                adapter?.addData(note)
                // Auto-scroll happens only for notes that concern this user: public notes for the
                // owner, and private notes for everyone else.
                if (RoomManager.isSelfOwner() && note.type == Oao.NoteType.OAO_NOTE_PUBLIC) {
                    scrollToBottom()
                } else if (!RoomManager.isSelfOwner() && note.type == Oao.NoteType.OAO_NOTE_PRIVATE) {
                    scrollToBottom()
                }
            }
            Defined.EntityOpType.ENTITY_OP_DELETE -> {
                // 删除线索.
                val deleteIndex = adapter?.data?.indexOfFirst { it.id == note.id } ?: -1
                // A note id that is not in the list is ignored.
                if (deleteIndex != -1) {
                    adapter?.remove(deleteIndex)
                }
            }
            // A positive fromIndex names a source note's id, and that source is reset to state 0,
            // which shows the add button again. Otherwise the note itself moves to state 1, which
            // shows 已添加. Ids that are not in the list are ignored.
            Defined.EntityOpType.ENTITY_OP_TRANSFORM -> {
                // 已添加 or 取消添加.
                if (note.fromIndex > 0) {
                    // 按来源 id 找到线索, 恢复为未添加.
                    val deleteIndex = adapter?.data?.indexOfFirst { it.id == note.fromIndex } ?: -1
                    if (deleteIndex != -1) {
                        adapter?.getItem(deleteIndex)?.state = 0
                        adapter?.notifyItemChanged(deleteIndex)
                    }
                } else {
                    // 按线索 id 找到线索, 标记为已添加.
                    val addIndex = adapter?.data?.indexOfFirst { it.id == note.id } ?: -1
                    if (addIndex != -1) {
                        adapter?.getItem(addIndex)?.state = 1
                        adapter?.notifyItemChanged(addIndex)
                    }
                }
            }
            else -> {
            }
        }
    }

    class ScriptClueAdapter : BaseQuickAdapter<ScriptNote, BaseViewHolder>(R.layout.item_script_clue_list) {

        var onItemClick: ((ScriptNote) -> Unit)? = null

        /**
         * The default of -1 means that, until refreshHighlight runs, non-owners see every public
         * note with an id above -1 highlighted.
         */
        var highlightIndex: Int = -1

        override fun convert(helper: BaseViewHolder, item: ScriptNote) {
            helper.setText(R.id.textView, "${helper.adapterPosition + 1}.${item.content}")
            val btn = helper.getView<UIRoundButton>(R.id.btn_operate)
            // Only private notes have the operate button. State 0 shows a tinted 公共 button, state
            // 1 shows a transparent 已添加 label, and any other state hides it.
            if (item.type == Oao.NoteType.OAO_NOTE_PRIVATE) {
                when (item.state) {
                    0 -> {
                        btn.setVisibleIf(true)
                        btn.setBackgroundDrawableResourceTint(R.drawable.icon_add_s, true)
                        btn.setText("公共")
                        btn.setTextColor(0xffffffff.toInt())
                    }
                    1 -> {
                        btn.setVisibleIf(true)
                        btn.setBackgroundTransparent()
                        btn.setText("已添加")
                        btn.setTextColor(0xff929292.toInt())
                    }
                    else -> btn.setVisibleIf(false)
                }
            } else {
                btn.setVisibleIf(false)
            }
            // The listener is registered even when the button is hidden.
            helper.addOnClickListener(R.id.btn_operate)
            // Example: with highlightIndex 9, a public note with id 10 is yellow for a non-owner
            // and white for the owner.
            val isHighlight = item.id > highlightIndex && item.type == Oao.NoteType.OAO_NOTE_PUBLIC && !RoomManager.isSelfOwner()
            helper.setTextColor(R.id.textView, if (isHighlight) {
                0xfff8e155.toInt()
            } else {
                0xffffffff.toInt()
            })
            // && binds tighter than ||, so long-press is enabled on every private note, and on
            // public notes only for the owner.
            if (RoomManager.isSelfOwner() && item.type == Oao.NoteType.OAO_NOTE_PUBLIC || item.type == Oao.NoteType.OAO_NOTE_PRIVATE) {
                helper.getView<View>(R.id.textView).setOnLongClickListener {
                    onItemClick?.invoke(item)
                    true
                }
            } else {
                // View holders are recycled, so the listener must be cleared here. Otherwise a
                // reused row would keep the previous note's long-press.
                helper.getView<View>(R.id.textView).setOnLongClickListener(null)
            }
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_clue_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.clue_list)
        // If the list view is missing, adapter stays null, and every later adapter call in this
        // class becomes a no-op.
        val lv = recyclerView ?: return
        lv.layoutManager = LinearLayoutManager(requireContext())
        adapter = ScriptClueAdapter()
        lv.adapter = adapter

        // A tap on the operate button passes the note to the listener's onClueRemove.
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as? ScriptNote ?: return@setOnItemChildClickListener
            when(view.id) {
                R.id.btn_operate -> {
                    this.listener?.onClueRemove(item)
                }
                else -> {
                    // 不应该到这里来.
                }
            }
        }

        // A long-press, set up in convert, reaches the listener's onClueClick.
        adapter?.onItemClick = {
            listener?.onClueClick(it)
        }
    }

    fun scrollToBottom() {
        // Lists of five items or fewer are not scrolled. Longer lists scroll so that the last item
        // sits at the top edge with offset 0.
        if ((adapter?.itemCount ?: 0) <= 5) return
        (recyclerView?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset((adapter?.itemCount ?: 1) - 1, 0)
    }

}
