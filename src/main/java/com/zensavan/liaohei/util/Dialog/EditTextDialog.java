/*
 * Provides a text input dialog with an optional title, hint and character counter, each hidden
 * until its setter is called. Every edit is reported to a TextChangeListener. That listener must
 * be set before any text changes, including changes made through setText. Text longer than
 * maxLength is cut back, with a toast.
 */
package com.zensavan.liaohei.util.Dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zensavan.liaohei.R;
import com.zensavan.liaohei.util.ToastUtil;

public class EditTextDialog extends BaseDialog {
    private View rootView;
    private TextView titleText, hintText, numberText;
    private EditText editText;
    /**
     * Defaults to 100 and is enforced even while the counter is hidden, because only setMaxLength
     * makes the counter visible.
     */
    private int maxLength = 100;
    private TextChangeListener textListener;

    public EditTextDialog(Context context, float width, int gravity) {
        super(context, width, gravity);
        initView(context);
    }

    private void initView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_edit, null);
        titleText = (TextView) rootView.findViewById(R.id.tv_title);
        hintText = (TextView) rootView.findViewById(R.id.tv_hint);
        editText = (EditText) rootView.findViewById(R.id.edit);
        numberText = (TextView) rootView.findViewById(R.id.edit_number);
        titleText.setVisibility(View.GONE);
        hintText.setVisibility(View.GONE);
        numberText.setVisibility(View.GONE);


        setContentView(rootView);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String string = editText.getText().toString();
                textListener.onTextChanged(string);
                numberText.setText(string.length() + "/" + maxLength);
                // The listener sees the over-long text before it is cut. With a limit of 10 and 12
                // characters pasted, the listener first gets all 12 characters and the counter
                // shows 12/10. setText then re-runs this watcher with 10 characters, which reports
                // again and shows 10/10.
                if(string.length()>maxLength){
                    ToastUtil.show(getContext(),"已经超过最大长度了！");
                    editText.setText(string.substring(0,maxLength));
                }
            }
        });
    }

    public void setTitle(String text) {
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(text);
    }

    public void setHint(String hint) {
        hintText.setVisibility(View.VISIBLE);
        hintText.setText(hint);
    }


    /**
     * The counter is reset to 0/length whatever the field holds, so call this before text is
     * entered. A lower limit only takes effect at the next edit.
     */
    public void setMaxLength(int length) {
        numberText.setVisibility(View.VISIBLE);
        numberText.setText("0/" + length);
        maxLength = length;
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setOnDialogListener(TextChangeListener listener) {
        this.textListener = listener;
    }

    public interface TextChangeListener {
        void onTextChanged(String text);
    }
}
