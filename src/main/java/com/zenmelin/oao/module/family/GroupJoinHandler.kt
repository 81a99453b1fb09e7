package com.zenmelin.oao.module.family

class GroupJoinHandler(val fragment: GroupUserCreatedListFragment) : (String) -> Unit {
    /**
     * text is what was typed in ApplyJoinDialog. It is sent for the group chosen last in the list.
     */
    override fun invoke(text: String) {
        fragment.presenterLazy.value.onNoticeUpdated(
            fragment.selectedGroupId,
            text
        )
    }
}
