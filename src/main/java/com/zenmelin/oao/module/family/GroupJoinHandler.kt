package com.zenmelin.oao.module.family

class GroupJoinHandler(val fragment: GroupUserCreatedListFragment) : (String) -> Unit {
    /**
     * p1 is the text from ApplyJoinDialog. It is sent for the group chosen last in the list.
     */
    override fun invoke(p1: String) {
        fragment.presenterLazy.value.onNoticeUpdated(
            fragment.selectedGroupId,
            p1
        )
    }
}
