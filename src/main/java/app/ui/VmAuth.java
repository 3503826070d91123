package app.ui;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelKt;

import app.map.AlleLinApi;
import app.map.UpdateManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import kotlinx.serialization.json.JsonElement;

import ru.allelin.client.ClientApplication;
import ru.allelin.core.ClientProfile;
import ru.allelin.core.Order;
import ru.allelin.core.Place;
import ru.allelin.core.SavedAddress;
import ru.allelin.core.ServiceDetails;
import ru.allelin.core.SupportTicketDetail;

/** OrderViewModel's sign-in, registration, SMS code and password recovery state. */
public abstract class VmAuth extends VmCore {
    VmAuth(Application application) {
        super(application);
        phoneState.setValue(prefs.getString("phone", ""));
    }

    public void onLoginSuccess() {
        setError("");
        authNotice.setValue("");
        authStageState.setValue("");
    }

    // ===== Sign-in and registration form =====

    final MutableState<String> phoneState = state("");
    /** The password typed on the sign-in and registration forms. */
    public final MutableState<String> passwordInput = state("");
    final MutableState<String> firstNameState = state("");
    final MutableState<String> lastNameState = state("");
    public final MutableState<String> middleName = state("");
    /** ISO date yyyy-MM-dd, or "" while none is chosen. */
    public final MutableState<String> birthDate = state("");
    final MutableState<Boolean> consentState = state(false);
    final MutableState<String> errorState = state("");
    /** Info text under the forms ("Код отправлен на …", the wait or exhausted notice). */
    public final MutableState<String> authNotice = state("");
    /** Busy flag of sign-in, registration, the reset code request and the new password. */
    final MutableState<Boolean> authBusyState = state(false);

    public String getPhone() {
        return phoneState.getValue();
    }

    public void setPhone(String value) {
        phoneState.setValue(value);
    }

    public String getPassword() {
        return passwordInput.getValue();
    }

    public void setPassword(String value) {
        passwordInput.setValue(value);
    }

    public String getFirstName() {
        return firstNameState.getValue();
    }

    public void setFirstName(String value) {
        firstNameState.setValue(value);
    }

    public String getLastName() {
        return lastNameState.getValue();
    }

    public void setLastName(String value) {
        lastNameState.setValue(value);
    }

    /** "Last First Middle", as the prefs keep it after registration. */
    public String getFullName() {
        StringBuilder name = new StringBuilder();
        for (String part : new String[]{getLastName(), getFirstName(), middleName.getValue()}) {
            if (!part.trim().isEmpty()) name.append(name.length() > 0 ? " " : "").append(part.trim());
        }
        return name.toString();
    }

    public void setBirthDate(String value) {
        birthDate.setValue(value);
    }

    /** The marketing opt-in of a registration form (OrderFormHandler kind 13). */
    public final MutableState<Boolean> isPromoted = state(false);

    /** Surname, first name and birth date are given. */
    public boolean isProfileValid() {
        return !getLastName().trim().isEmpty() && !getFirstName().trim().isEmpty() && !birthDate.getValue().isEmpty();
    }

    public boolean getPrivacyChecked() {
        return consentState.getValue();
    }

    public void setPrivacyChecked(boolean value) {
        consentState.setValue(value);
    }

    public boolean isConsentGiven() {
        return consentState.getValue();
    }

    public String getErrorMessage() {
        return errorState.getValue();
    }

    public void setErrorMessage(String value) {
        errorState.setValue(value);
    }

    public String getError() {
        return errorState.getValue();
    }

    public void setError(String value) {
        errorState.setValue(value);
    }

    public void setAuthNotice(String value) {
        authNotice.setValue(value);
    }

    public boolean isAuthBusy() {
        return authBusyState.getValue();
    }

    public void setLoginBusy(boolean value) {
        authBusyState.setValue(value);
    }

    public void setAuthBusy(boolean value) {
        authBusyState.setValue(value);
    }

    public boolean getAuthBusy() {
        return authBusyState.getValue();
    }

    public void login() {
        new ProfileActionHandler(self(), state(false), 2).invoke();
    }

    public void register() {
        new ProfileActionHandler(self(), state(true), 2).invoke();
    }

    // ===== SMS code and password recovery =====

    /**
     * The stage of the code and reset flow: "" (the sign-in form), "reset-phone", "reset-password",
     * "code-register", "code-reset" or "code-link".
     */
    public final MutableState<String> authStageState = state("");
    /** The SMS code being typed. */
    public final MutableState<String> smsCode = state("");
    public final MutableState<Integer> smsAttemptsLeft = state(0);
    final MutableState<Boolean> smsAttemptsExhausted = state(false);
    /** Seconds until the code may be sent again. */
    final MutableState<Integer> resendCooldownState = state(0);
    /** The countdown of resendCooldownState. */
    public Job resetJob;
    /** Set while a code is being checked. */
    public final MutableState<Boolean> smsChecking = state(false);
    /** Set while a code is being sent. */
    public final MutableState<Boolean> smsSending = state(false);
    /** The new password and its repeat. */
    public final MutableState<String> newPasswordInput = state("");
    public final MutableState<String> newPasswordRepeat = state("");
    /** The token that a confirmed SMS code (or the web confirmation page) gives. */
    String smsToken = "";

    public String getAuthStage() {
        return authStageState.getValue();
    }

    public int getResendCooldown() {
        return resendCooldownState.getValue();
    }

    public void setResendCooldown(int seconds) {
        resendCooldownState.setValue(seconds);
    }

    public int resendCooldown() {
        return resendCooldownState.getValue();
    }

    public void setSmsAttemptsLeft(int value) {
        smsAttemptsLeft.setValue(value);
    }

    public void setSmsAttemptsExhausted(boolean value) {
        smsAttemptsExhausted.setValue(value);
    }

    /** Starts the once-a-second countdown before the next send. */
    public void startResendTimer(int seconds) {
        if (resetJob != null) resetJob.cancel(null);
        resendCooldownState.setValue(Math.max(seconds, 0));
        if (seconds > 0) resetJob = launch(new CountdownCoroutine(self()));
    }

    /** An SMS request or code check is running. */
    public boolean isSmsBusy() {
        return smsChecking.getValue() || smsSending.getValue();
    }

    public void setSmsToken(String token) {
        smsToken = token;
    }

    public String getSmsToken() {
        return smsToken;
    }

    public void setNewPasswordRepeat(String value) {
        newPasswordRepeat.setValue(value);
    }

    public String getNewPassword() {
        return newPasswordInput.getValue();
    }

    public String getNotice() {
        return authNotice.getValue();
    }

    public void setNewPassword(String value) {
        newPasswordInput.setValue(value);
    }

    /** A notice for the sign-in form, which it is sent back to (the code's resend countdown ends). */
    public void setNotice(String text) {
        if (resetJob != null) resetJob.cancel(null);
        resendCooldownState.setValue(0);
        authStageState.setValue("");
        authNotice.setValue(text);
    }

    /** A promo code given with the registration. */
    public final MutableState<String> promoCode = state("");

    public String getPhoneCode() {
        return promoCode.getValue();
    }

    // ===== A phone that belongs to a driver account =====

    /** The driver account's password that links its phone to the new passenger account. */
    public final MutableState<String> discountCode = state("");
    /** The server's text on the link prompt. */
    public final MutableState<String> linkPromptText = state("");
    public final MutableState<String> authMessage = linkPromptText;
    /** The link prompt is open. */
    final MutableState<Boolean> linkPrompt = state(false);
    /** Set while the link is being made: the registration runs again with the password. */
    public final MutableState<Boolean> linkBusy = authBusyState;

    public boolean isBusy() {
        return authBusyState.getValue();
    }

    public void setLinkPromptOpen(boolean open) {
        linkPrompt.setValue(open);
    }

    public boolean isLinkPromptOpen() {
        return linkPrompt.getValue();
    }

    /** The web page that confirms the phone for a password reset is open (PhoneVerifyPage). */
    public final MutableState<Boolean> phoneWebOpen = state(false);

    /** Russian mobile numbers as +7 900 000-00-00; other input is shown as typed. */
    public String formatPhone(String phone) {
        return TextFormatsKt.formatPhone(phone);
    }

    public void startPasswordReset() {
        new ViewModelActionRef(0, self()).invoke();
    }

    public void sendResetCode() {
        new ViewModelActionRef(5, self()).invoke();
    }

    public void saveNewPassword() {
        new ViewModelActionRef(1, self()).invoke();
    }

    public void confirmSmsCode() {
        new ViewModelActionRef(3, self()).invoke();
    }

    public void resendSms() {
        new ViewModelActionRef(4, self()).invoke();
    }

    /** Clears the error and the info notice. */
    public void dismiss() {
        setError("");
        authNotice.setValue("");
    }

    /** Leaves the code and reset flow for the sign-in form. */
    public void cancelSms() {
        if (resetJob != null) resetJob.cancel(null);
        resendCooldownState.setValue(0);
        authStageState.setValue("");
        smsCode.setValue("");
        authNotice.setValue("");
        setError("");
    }
}
