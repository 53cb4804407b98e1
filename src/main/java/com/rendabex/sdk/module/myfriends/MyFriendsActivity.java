/*
 * Friend list screen with two tabs, each backed by its own FriendListState; currentState points at
 * the active one, and the list view shows that state's adapter. onResumeBattle sends a paged
 * FriendListRequest for the active state and marks it requesting. The listener callbacks receive
 * the results and post runnables that append items, update paging and show toasts. switchTab
 * cancels the running request, swaps states, and loads the new tab only if it has never loaded.
 * The second tab's state is built on first use with list type "2" and the first tab's user id.
 */
package com.rendabex.sdk.module.myfriends;

import android.content.Intent;
import android.os.Bundle;

import com.rendabex.sdk.controller.ActivityController;
import com.rendabex.sdk.controller.message.ErrorListener;
import com.rendabex.sdk.controller.message.FriendListRequest;
import com.rendabex.sdk.controller.message.ListResultListener;
import com.rendabex.sdk.controller.message.UserChatRequest;
import com.rendabex.sdk.controller.message.UserListRequest;
import com.rendabex.sdk.util.CSLog;
import com.rendabex.sdk.util.Utility;

public class MyFriendsActivity extends ActivityController implements
        ListResultListener, ErrorListener {

    MyFriendsListView listView;

    /**
     * Active tab's state; the runnables and the scroll listener read and write its flags through
     * this field.
     */
    FriendListState currentState;

    /**
     * The list load in flight; a tab switch cancels it, so its reply never reaches the next tab.
     */
    private FriendListRequest listRequest;

    /**
     * Total from the last loaded response; FriendsLoadedRunnable compares it with pageIndex to
     * decide whether more pages exist.
     */
    int totalCount;

    /**
     * @see: 列表状态-好友列表
     */
    private FriendListState allState;
    /**
     * @see: 列表状态-他人关注列表
     */
    private FriendListState otherState;

    /**
     * @see: 列表状态-是标题TAB选择的状态
     */
    private int currentTab = 0;

    /**
     * Talk value from the last loaded response; ChallengeClickListener passes it to the challenge
     * call.
     */
    private String token;

    public final String getToken() {
        return token;
    }

    private final String[] tabTitles = { "战友列表", "玩家列表" };

    /**
     * Keeps currentState and the list view's state in step; listView must already exist when this
     * runs.
     */
    private void setCurrentState(final FriendListState nState) {
        currentState = nState;
        listView.setState(currentState);
    }

    /**
     * @see: 标题TAB按钮选择监听接口
     */
    public final void switchTab(final int pos) {
        // Selecting the tab already shown does nothing, so its running request is not cancelled.
        if (currentTab == pos) {
            return;
        }

        if (pos == 0) {
            // The old state's requesting flag is cleared here because its cancelled request will
            // not clear it; otherwise that tab could never load again.
            listRequest.cancel();
            currentState.requesting = false;
            setCurrentState(allState);
            if (!currentState.loaded) {
                onResumeBattle();
            }
        } else if (pos == 1) {
            // Built on first selection and kept afterwards, so the second tab keeps its items and
            // paging across switches.
            if (otherState == null) {
                otherState = new FriendListState(this);
                otherState.userId = currentState.userId;
                otherState.listType = "2";
            }
            listRequest.cancel();
            currentState.requesting = false;
            setCurrentState(otherState);
            if (!currentState.loaded) {
                onResumeBattle();
            }
        } else {
            // Any other position leaves the current tab and currentTab unchanged.
            return;
        }
        currentTab = pos;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The viewed user and list type come from the "vid" and "type" extras, defaulting to the
        // current user and type "1".
        Intent intent = getIntent();
        allState = new FriendListState(this);
        allState.userId = intent.getStringExtra("vid");
        CSLog.debug(MyFriendsActivity.class, "---------002:|mVid:" + allState.userId);
        allState.listType = intent.getStringExtra("type");
        if (allState.userId == null) {
            allState.userId = Utility.getUid();
        }
        if (allState.listType == null) {
            allState.listType = "1";
        }

        // The list view is built before setCurrentState, because setCurrentState calls
        // listView.setState.
        listView = new MyFriendsListView(this, allState);
        setCurrentState(allState);

        // The first load starts before the root layout is set up; it only needs currentState,
        // which is already set.
        onResumeBattle();

        // Type "0" gets the second title and a page key. Otherwise the title comes from the first
        // tab title when challenges are on. With challenges off it is null, and the flag is true
        // only for the user's own list.
        if (currentState.listType.equals("0")) {
            initRootLayout(listView, tabTitles[1], false);
            setPageKey("p02");
        } else {
            boolean isHuman = Utility.isChallengeDisabled();
            if (isHuman) {
                if (allState.userId.equals(Utility.getUid())) {
                    initRootLayout(listView, null, true);
                } else {
                    initRootLayout(listView, null, false);
                }
            } else {
                initRootLayout(listView, tabTitles[0], false);
            }
        }
    }

    /**
     * @see: 重写加载实现
     */
    @Override
    protected final void onResumeBattle() {
        // Requests page pageIndex of size pageSize for the active state's list type and user. It
        // is kept in listRequest so switchTab can cancel it.
        currentRequest = listRequest = new FriendListRequest(this, currentState.listType,
                currentState.userId, currentState.pageIndex,
                currentState.pageSize, false);
        currentRequest.setPageKey(getPageKey());
        currentRequest.execute();
        currentState.requesting = true;
    }

    @Override
    public final void onUserListLoaded(final UserListRequest response) {
        // Set before posting FriendsLoadedRunnable, which reads totalCount when it runs.
        totalCount = response.getTotalCount();
        token = response.getTalk();
        // Marked loaded right away, so switching back to this tab does not send another first-page
        // request.
        currentState.loaded = true;

        runOnUiThread(new FriendsLoadedRunnable(this, response));
    }

    @Override
    public final void onChatSuccess(final UserChatRequest response) {
        dismissAllDialogs();
        runOnUiThread(new ChatSuccessToastRunnable(this));
    }

    @Override
    public final void onUserListError(final String response, final boolean isCached) {
        dismissAllDialogs();
        handler.post(new StringErrorToastRunnable(this, response));
        // Only a failed first page sets resumePending. For a later page, the posted runnable
        // clears requesting so scrolling can retry.
        if (currentState.pageIndex == 1) {
            resumePending = true;
        }
    }

    @Override
    public final void onUserListFailed(final UserListRequest response) {
        dismissAllDialogs();
        handler.post(new LoadErrorToastRunnable(this, response));
        if (currentState.pageIndex == 1) {
            resumePending = true;
        }
    }

    @Override
    public final void onChatFailure(final UserChatRequest response) {
        dismissAllDialogs();
        // A chat failure only shows a toast; the list state is left alone.
        handler.post(new ResultErrorToastRunnable(this, response));
    }

    @Override
    public final void onChatError(final String response) {
        dismissAllDialogs();
        handler.post(new StringToastRunnable(this, response));
    }
}
