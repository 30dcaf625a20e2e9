/*
 * Presents the privacy prompt. In one sentence, the bracketed agreement title opens
 * WebViewActivity when tapped. The decline button closes the screen, and the accept button starts
 * MainActivity and then closes this screen.
 */
package com.braratra.Unity.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.braratra.Unity.R;

/**
 * 隐私协议
 */

public class PrivacyActivity extends AppCompatActivity {


    TextView privacyLine3;
    Button privacyButtonNo;
    Button privacyButtonOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pr);
        privacyLine3 =  findViewById(R.id.privacy_line3);
        privacyButtonNo =  findViewById(R.id.privacy_button_no);
        privacyButtonOk =  findViewById(R.id.privacy_button_ok);




        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PrivacyActivity.this,WebViewActivity.class);
                startActivity(intent);
            }

            // Only the color is set, without the superclass call, so the span is drawn red with no
            // underline and without the default link color.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.RED);
            }
        };
        // Without LinkMovementMethod, the TextView does not deliver taps to the ClickableSpan.
        privacyLine3.setMovementMethod(LinkMovementMethod.getInstance());
        // The offsets 4 to 15 used below cover 《 through 》, that is 《用户协议及隐私政策》, so any change to
        // this text means recounting them.
        SpannableString spannableString = new SpannableString("如您同意《用户协议及隐私政策》请点击“同意”开始使用我们的产品和服务，我们尽全力保护您的个人信息安全。");
        //要显示的内容，起点，终点，样式
        spannableString.setSpan(clickableSpan,4,15, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        //将设置好单击事件的内容设置给这个textview，然后就可以进行点击事件了
        privacyLine3.setText(spannableString);


        privacyButtonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });



        privacyButtonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // MainActivity starts in a new task, and finish removes this screen so that Back
                // does not return to it.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setClass(getApplicationContext(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });

    }
}
