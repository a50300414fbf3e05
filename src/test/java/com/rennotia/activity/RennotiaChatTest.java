/*
 * Tests the seller chat screen with the NIM client. Each test starts signed out, opening a chat
 * signs in with the backend's token, and the messages are counted through the adapter of the
 * message RecyclerView. Messages are kept per receiver id: reopening the same chat shows the sent
 * message again, while another receiver's chat is empty.
 */
package com.rennotia.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.bh.biz.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.rennotia.RennotiaTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** 与卖家聊天: signed in with the token of the back-end, a message sent comes back in the conversation. */
public class RennotiaChatTest extends RennotiaTest {

    @Before
    public void signedOut() {
        // Logging out before each test means every sign-in starts from the chat screen itself and
        // not from a session left by an earlier test.
        NIMClient.getService(AuthService.class).logout();
    }

    private MessageChatActivity chat(@NonNull String receiver) {
        return Robolectric.buildActivity(MessageChatActivity.class, new Intent().putExtra("receiverid", receiver)).setup().get();
    }

    private int rows(MessageChatActivity a) {
        return ((android.support.v7.widget.RecyclerView) a.findViewById(R.id.rcv_content_chat)).getAdapter().getItemCount();
    }

    @Test
    public void sentMessageComesBackWhenTheChatIsOpenedAgain() throws Exception {
        MessageChatActivity first = chat("seller-7");
        // Sign-in completes asynchronously. The account is then the merchant's user id "1".
        waitFor(() -> NIMClient.getStatus() == StatusCode.LOGINED);
        assertEquals("1", NIMClient.getAccount());
        assertEquals("客服", text(first, R.id.tv_title_message_chat));
        EditText input = (EditText) first.findViewById(R.id.et_message_chat);
        input.setText("这个滤清器还有货吗");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Sending clears the input and adds the message row at once, before any reply.
        assertEquals("", input.getText().toString());
        assertEquals(1, rows(first));

        MessageChatActivity again = chat("seller-7");
        waitFor(() -> rows(again) == 1);
        // A different receiver's chat opens with no rows.
        assertEquals(0, rows(chat("seller-8")));
    }

    @Test
    public void theKeyboardsSendKeySendsTheMessage() throws Exception {
        MessageChatActivity page = chat("seller-9");
        waitFor(() -> NIMClient.getStatus() == StatusCode.LOGINED);
        EditText input = (EditText) page.findViewById(R.id.et_message_chat);
        input.setText("刹车片有货吗");
        EditorInfo keyboard = new EditorInfo();
        InputConnection keys = input.onCreateInputConnection(keyboard);
        // The field must not set the flag that suppresses the enter action, or the keyboard would
        // offer a newline instead of send. The action masked out of imeOptions is then performed,
        // as the keyboard's key would do.
        assertEquals(0, keyboard.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        keys.performEditorAction(keyboard.imeOptions & EditorInfo.IME_MASK_ACTION);
        assertEquals(1, rows(page));
    }

    @Test
    public void noChatWithoutReceiver() {
        MessageChatActivity none = Robolectric.buildActivity(MessageChatActivity.class).setup().get();
        // Without a receiverid extra the screen finishes itself during setup.
        assertEquals(true, none.isFinishing());
    }
}
