/*
 * Shows a non-cancellable agreement dialog that records acceptance as a stored version number, and
 * lets callers check that number without showing anything. The dialog flips between two states
 * through changeState: the agreement text with two tappable links, and a confirm-quit text. In
 * each state the left and right buttons mean different things, chosen by wantQuit. Accepting
 * dismisses, stores currentVersion, runs the one-shot afterAccept callback and posts a
 * UserAgreeProtocolEvent, in that order, while confirming quit kills all activities through the
 * app manager. A static showing flag, set in show and cleared on dismiss or view destruction,
 * tells other code whether an instance is up.
 */
package com.lanbetix.mobile.widget.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.lanbetix.mobile.ProtocolConfig;
import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.base.R;
import com.lanbetix.mobile.component.router.WebRouter;
import com.lanbetix.mobile.data.ShareUtils;
import com.lanbetix.mobile.events.UserAgreeProtocolEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 新增协议确认弹窗
 */
public class NewAgreementDialog extends BaseDialogFragment {
   /**
    * Key under which ShareUtils holds the accepted version.
    */
   static final String KEY_ACCEPT_NEW_AGREEMENT = "accept_agreement_version";
   /**
    * Raising this to 2 makes a stored 1 fail the >= test in isAcceptNewAgreement, so users who
    * accepted version 1 would be asked again.
    */
   static final int currentVersion = 1;

   /**
    * True once the stored version reaches currentVersion; being static, it can be checked without
    * creating the dialog.
    */
   public static boolean isAcceptNewAgreement() {
      return ShareUtils.get().getInt(KEY_ACCEPT_NEW_AGREEMENT) >= currentVersion;
   }

   /**
    * Static, so it is shared by all instances; true from show until onDismiss or onDestroyView.
    */
   static boolean showing;
   public static boolean hasDialogShowing() {
      return showing;
   }

   boolean wantQuit; // 想退出，跟同意是二选一
   /**
    * Runs at most once: cleared right after it runs on accept, and not run on the quit path.
    */
   Runnable afterAcceptRun;

   /**
    * Returns this so it can be chained before show.
    */
   public NewAgreementDialog afterAccept(Runnable run) {
      this.afterAcceptRun = run;
      return this;
   }

   /**
    * changeState links the second “User Agreement” and the second “Privacy Policy” in this text,
    * so each phrase must appear at least twice with these exact curly quotes, or indexOf yields -1
    * and setSpan throws.
    */
   String content1="Welcome to Lanbetix! We have updated our user agreement and privacy policy under the latest laws. Before using Lanbetix, please read the full “User Agreement” and “Privacy Policy” carefully.\n\nChoosing “Agree” means you have read and agree to the updated “User Agreement” and “Privacy Policy”.\n\nAfter you agree to the privacy policy, we will set up the SDKs built into the app, which collect your android_id, MAC address, IMEI, IMSI, IP and list of installed apps, so the app can keep normal statistics and security risk control.";
   String content2="Rest assured, we firmly protect your rights and the security of your information. The agreements are only there to give you better service and experience.\n\nIf you really cannot accept the “User Agreement” and “Privacy Policy”, you can tap “Disagree” and quit the app.";

   TextView tvTitle, tvContent;
   TextView btnLeft, btnRight;

   /**
    * The views exist by now because onCreateView runs first, so changeState can fill them; the
    * dialog starts in the agree state. With cancel and outside touch disabled, back presses and
    * taps outside do nothing, so the user has to pick a button.
    */
   @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      changeState(false);
      getDialog().setCancelable(false);
      getDialog().setCanceledOnTouchOutside(false);
   }

   @Override public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setStyle(STYLE_NO_TITLE, R.style.Dialog);
   }

   @Nullable @Override
   public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.dialog_new_agreement, container, false);
      tvTitle = view.findViewById(R.id.tv_dialog_title);
      tvContent = view.findViewById(R.id.tv_dialog_content);
      btnLeft = view.findViewById(R.id.btn_left);
      btnRight = view.findViewById(R.id.btn_right);
      btnLeft.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // In the quit state the left button confirms quitting: dismiss, then close every
            // activity.
            if (wantQuit) {
               dismiss();
               // 退出
               BaseApplication.getAppManager().killAll();
            } else {
               // A first tap on Disagree only switches to the quit-confirm text; nothing is
               // stored.
               changeState(true);
            }
         }
      });

      btnRight.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            if (wantQuit) {
               // Reconsider goes back to the agreement text and its links.
               changeState(false);
            } else {
               dismiss();
               // Stored before the callback runs, so code in afterAcceptRun already sees
               // isAcceptNewAgreement() as true.
               ShareUtils.get().put(KEY_ACCEPT_NEW_AGREEMENT, currentVersion);
               if (afterAcceptRun != null) {
                  afterAcceptRun.run();
                  // Cleared so a second accept on the same instance cannot run it again.
                  afterAcceptRun = null;
               }
               // 发送同意协议的EventBus通知
               EventBus.getDefault().post(new UserAgreeProtocolEvent());
            }
         }
      });

      return view;
   }

   @Override public void onDestroyView() {
      super.onDestroyView();
      // Reset here as well as in onDismiss, so the flag drops on either path.
      showing = false;
   }

   /**
    * Rewrites title, content and both button labels for the given state; the views must already be
    * inflated.
    */
   void changeState(boolean wantQuit) {
      this.wantQuit = wantQuit;
      if (wantQuit) {
         btnLeft.setText("Disagree and quit");
         btnRight.setText("Reconsider");
         tvContent.setText(content2);
         tvTitle.setText(R.string.common_warm_tip);
      } else {
         btnRight.setText(R.string.common_agree);
         btnLeft.setText("Disagree");
         tvTitle.setText("User Agreement and Privacy Policy");
         SpannableString spannable = new SpannableString(content1);
         int color = getResources().getColor(R.color.common_brand_color);
         // 姑且按“协议”关键字的第二次出现处开始
         int linkStart = content1.indexOf("“User Agreement”", content1.indexOf("“User Agreement”") + 1);
         spannable.setSpan(new AgreementClickSpan(getActivity(), color, true), linkStart, linkStart + 16, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
         // 姑且按“隐私”关键字的第二次出现处开始
         linkStart = content1.indexOf("“Privacy Policy”", content1.indexOf("“Privacy Policy”") + 1);
         // Same for the privacy link; the false flag makes the span open the privacy URL.
         spannable.setSpan(new AgreementClickSpan(getActivity(), color, false), linkStart, linkStart + 16, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
         tvContent.setText(spannable);
         // No background flashes while a link is pressed.
         tvContent.setHighlightColor(Color.TRANSPARENT); // 移除点击时文字底背景
         // LinkMovementMethod routes taps on the text to the ClickableSpans; without it the links
         // do not respond.
         tvContent.setMovementMethod(LinkMovementMethod.getInstance());
      }
   }

   /**
    * Link span for one document: isBshUser true opens ProtocolConfig.BSH_PROTOCOL, false opens
    * BSH_PRIVACY.
    */
   static class AgreementClickSpan extends ClickableSpan {
      int color;
      boolean isBshUser;
      Activity activity;

      public AgreementClickSpan(Activity activity, int color, boolean isBshUser) {
         this.color = color;
         this.isBshUser = isBshUser;
         this.activity = activity;
      }

      @Override
      public void updateDrawState(@NonNull TextPaint ds) {
         // Only the color is set and super is skipped, so the link takes the brand color with no
         // underline.
         ds.setColor(color);
      }

      @Override
      public void onClick(@NonNull View widget) {
         if (isBshUser) {
            String url = ProtocolConfig.BSH_PROTOCOL;
            // Checked at tap time: after acceptance the page opens in the in-app web router with a
            // title and the isnot_share flag; before it, an ACTION_VIEW intent on the captured
            // activity hands the URL to the system browser.
            if (NewAgreementDialog.isAcceptNewAgreement()) {
               Bundle bundle = new Bundle();
               bundle.putString("title_name", "User Agreement");
               bundle.putBoolean("isnot_share", true);
               WebRouter.navigation(widget.getContext(), url, bundle);
            } else {
               //用系统的浏览器打开
               Uri uri = Uri.parse(url);
               Intent intent = new Intent(Intent.ACTION_VIEW, uri);
               activity.startActivity(intent);
            }
         } else {
            String url = ProtocolConfig.BSH_PRIVACY;
            // Same choice for the privacy policy page.
            if (NewAgreementDialog.isAcceptNewAgreement()) {
               Bundle bundle = new Bundle();
               bundle.putString("title_name", "Privacy Policy");
               bundle.putBoolean("isnot_share", true);
               WebRouter.navigation(widget.getContext(), url, bundle);
            } else {
               //用系统的浏览器打开
               Uri uri = Uri.parse(url);
               Intent intent = new Intent(Intent.ACTION_VIEW, uri);
               activity.startActivity(intent);
            }
         }
      }
   }

   @Override public void show(FragmentManager manager, String tag) {
      // Set before super.show so hasDialogShowing reports true at once.
      showing = true;
      super.show(manager, tag);
   }

   @Override public void onDismiss(DialogInterface dialog) {
      super.onDismiss(dialog);
      showing = false;
   }
}
