/*
 * A full-screen popup runs a quiz one topic at a time, showing each topic's name, an "n/N" counter
 * and its options in a two-column grid. setListContent must load the topics first. Each option tap
 * records the current topic's id and the chosen option's id as an answer. It then either moves to
 * the next topic or, after the last one, turns all answers into a JSON string under "work", passes
 * it to the listener and dismisses. While shown, the host activity window is dimmed to 0.7 alpha,
 * and dismiss restores it.
 */
package com.ixvera.setchat.widget.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvera.setchat.R;
import com.ixvera.setchat.ui.adapter.TestTopicAdapter;
import com.ixvera.setchat.ui.bean.AnswerBean;
import com.ixvera.setchat.ui.bean.TopicBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TestTopicPopWindow extends PopupWindow {
    public TextView tvTitle;
    /**
     * Replaced as a whole by setListContent, which stores the caller's list itself rather than a
     * copy.
     */
    List<TopicBean> mTopicBeanList = new ArrayList<>();
    private Activity mContext;
    private TextView tvName;
    private RecyclerView rcvView;
    private TestTopicAdapter testTopicAdapter;
    private TextView tvCount;
    /**
     * One-based position of the topic on screen, so the list is read at curIndex - 1 and the
     * counter shows curIndex over the list size.
     */
    private int curIndex = 1;

    public TestTopicPopWindow(Activity mContext) {
        super(mContext);
        this.mContext = mContext;
        init();
    }

    private void init() {
        View view = View.inflate(mContext, R.layout.pop_window_test_topic, null);
        setContentView(view);
        initView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0));
        // Returns true for every event, so the root consumes all touches. On ACTION_UP, a point
        // above, below, left or right of llyt_pop's bounds dismisses the popup.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int top = view.findViewById(R.id.llyt_pop).getTop();
                int left = view.findViewById(R.id.llyt_pop).getLeft();
                int right = view.findViewById(R.id.llyt_pop).getRight();
                int bottom = view.findViewById(R.id.llyt_pop).getBottom();
                int y = (int) event.getY();
                int x = (int) event.getX();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top || y > bottom) {
                        dismiss();
                    }
                    if (x<left||x>right) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    private void initView(View view) {
        tvName=view.findViewById(R.id.tv_name);
        rcvView=view.findViewById(R.id.rcv_view);
        tvCount=view.findViewById(R.id.tv_count);

        view.findViewById(R.id.iv_close_pop).setOnClickListener(v->dismiss());

        testTopicAdapter = new TestTopicAdapter();
        rcvView.setLayoutManager(new GridLayoutManager(mContext, 2));
        rcvView.setAdapter(testTopicAdapter);

        testTopicAdapter.setOnItemClickListener((adapter, view1, position) -> {
            AnswerBean answerBean = new AnswerBean();
            // curIndex - 1 is the topic now displayed, and position indexes that topic's options,
            // which are the list the adapter currently holds.
            answerBean.setQuestion_id(String.valueOf(mTopicBeanList.get(curIndex - 1).getId()));
            answerBean.setUser_answer(String.valueOf(mTopicBeanList.get(curIndex - 1).getOption().get(position).getId()));
            answerBeanList.add(answerBean);

            // With 3 topics, answering topic 1 (curIndex 1) passes 3 > 1, so list index 1 is
            // shown, curIndex becomes 2 and the counter reads "2/3". After topic 3 is answered, 3
            // > 3 fails and the answers are submitted.
            if (mTopicBeanList.size() > curIndex) {
                tvName.setText(mTopicBeanList.get(curIndex).getName());
                testTopicAdapter.setNewInstance(mTopicBeanList.get(curIndex).getOption());
                curIndex = curIndex + 1;
                tvCount.setText(curIndex + "/" + mTopicBeanList.size());
            } else {
                try {
                    JSONObject answersJson = new JSONObject();
                    JSONArray jsonArray = new JSONArray();

                    // Each recorded answer becomes one object with question_id and user_answer as
                    // strings, in the order the options were tapped.
                    for (int i = 0; i < answerBeanList.size(); i++) {
                        if (i == 0) {
                            JSONObject answerJson = new JSONObject();
                            answerJson.put("question_id", answerBeanList.get(i).getQuestion_id() + "");
                            answerJson.put("user_answer", answerBeanList.get(i).getUser_answer() + "");
                            jsonArray.put(answerJson);

                        } else {
                            JSONObject answerJson = new JSONObject();
                            answerJson.put("question_id", answerBeanList.get(i).getQuestion_id() + "");
                            answerJson.put("user_answer", answerBeanList.get(i).getUser_answer() + "");
                            jsonArray.put(answerJson);
                        }
                    }
                    answersJson.put("work", jsonArray);
                    // The string looks like {"work":[{"question_id":"7","user_answer":"21"}]}. If
                    // building the JSON or the listener throws, the exception is printed and
                    // dismiss is skipped, so the popup stays open.
                    onButtonClickListener.mySubmitAnswer(answersJson.toString());
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * An empty list is stored but leaves the title, counter and options as they were. A non-empty
     * one restarts at topic 1 with no answers.
     */
    public void setListContent(List<TopicBean> topicBeanList) {
        this.mTopicBeanList = topicBeanList;
        if (topicBeanList.size() > 0) {
            curIndex = 1;
            answerBeanList.clear();
            tvName.setText(topicBeanList.get(0).getName());
            tvCount.setText("1/" + topicBeanList.size());
            testTopicAdapter.setNewInstance(mTopicBeanList.get(0).getOption());
        }
    }

    /**
     * Shows the popup, then dims the host activity's window to 0.7 alpha until dismiss runs.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        if (null != mContext) {
            WindowManager.LayoutParams layoutParams = mContext.getWindow().getAttributes();
            layoutParams.alpha = 0.7f;
            mContext.getWindow().setAttributes(layoutParams);
        }
    }

    /**
     * Restores full window opacity. The close button, an outside tap and a submit all come through
     * here.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (null != mContext) {
            WindowManager.LayoutParams layoutParams = mContext.getWindow().getAttributes();
            layoutParams.alpha = 1.0f;
            mContext.getWindow().setAttributes(layoutParams);
        }
    }

    OnButtonClickListener onButtonClickListener;

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public interface OnButtonClickListener {
        void mySubmitAnswer(String jsonString);
    }

    /**
     * One entry per option tap. Only a non-empty setListContent clears it.
     */
    private List<AnswerBean> answerBeanList = new ArrayList<>();

}
