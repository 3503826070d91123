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

/** OrderViewModel's profile, promo codes, sign-out and account deletion state. */
public abstract class VmProfile extends VmAuth {
    VmProfile(Application application) {
        super(application);
    }

    // ===== Profile =====

    /** Set while the profile is loaded or saved. */
    public final MutableState<Boolean> busy = state(false);
    public final MutableState<Boolean> profileLoading = state(false);
    public final MutableState<String> profileError = state("");

    /** The profile's load error, as the error row with "Повторить" shows it. */
    public String getNoticeText() {
        return profileError.getValue();
    }
    final MutableState<ClientProfile> profileState = state(null);

    public void setBusy(boolean value) {
        busy.setValue(value);
    }

    public ClientProfile getProfile() {
        return profileState.getValue();
    }

    public void setProfile(ClientProfile profile) {
        profileState.setValue(profile);
    }

    /** The profile's name, phone, receipt e-mail and comment as the menu and profile show them. */
    public final MutableState<String> profileName = state("");
    public final MutableState<String> profilePhone = state("");
    public final MutableState<String> email = state("");
    public final MutableState<String> profileComment = state("");

    /** Takes a loaded profile, and its name fields into the profile form. */
    public void applyProfile(ClientProfile profile) {
        setProfile(profile);
        setFirstName(profile.firstName == null ? "" : profile.firstName);
        setLastName(profile.lastName == null ? "" : profile.lastName);
        middleName.setValue(profile.middleName == null ? "" : profile.middleName);
        birthDate.setValue(profile.birthDate == null ? "" : profile.birthDate);
    }

    public void updateName(String value) {
        profileName.setValue(value == null ? "" : value);
    }

    public void updatePhone(String value) {
        profilePhone.setValue(value == null ? "" : value);
    }

    public void updateEmail(String value) {
        email.setValue(value == null ? "" : value);
    }

    public void updateComment(String value) {
        profileComment.setValue(value == null ? "" : value);
    }

    /** The call failed because the session has ended: the refresh token was refused. */
    public static boolean isAuthFailure(OrderViewModel viewModel, Throwable error) {
        return viewModel.api.getExpired().getValue();
    }

    public static void onAuthFailure(OrderViewModel viewModel) {
        viewModel.logout();
        viewModel.setError("Сессия истекла. Войдите снова");
    }

    public void loadProfile() {
        launch(new LoadProfileContinuation(self()));
    }

    /** The profile form's middle name and birth date, as the form's fields read them. */
    public final MutableState<String> _middleName = middleName;
    public final MutableState<String> _birthDate = birthDate;

    /** The last profile save went through. */
    final MutableState<Boolean> profileSavedState = state(false);

    public boolean getProfileSaved() {
        return profileSavedState.getValue();
    }

    public void setProfileSaved(boolean value) {
        profileSavedState.setValue(value);
    }

    /** Saves the profile form: names, birth date and the receipt e-mail. */
    public void updateProfile(String lastName, String firstName, String middleName, String birthDate, String email) {
        SaveProfileCoroutineKt.saveProfile(self(), lastName, firstName, middleName, email, birthDate);
    }

    /** The side menu is open. */
    public final MutableState<Boolean> menuOpen = state(false);
    /** The promo code sheet is open. */
    public final MutableState<Boolean> promoOpen = state(false);

    /** The logout confirmation is open. */
    public final MutableState<Boolean> logoutConfirmOpen = state(false);
    /** The account deletion confirmation is open. */
    public final MutableState<Boolean> deleteConfirmOpen = state(false);

    /** Local sign-out: the tokens are gone, and the app returns to the sign-in form. */
    public void logout() {
        api.getStore().clear();
        loggedIn.setValue(false);
        setProfile(null);
        setOrderType("order");
    }

    /** The sign-out confirmation's "Выйти": the server ends the session, then the local one goes. */
    public void signOut() {
        new ViewModelActionRef(25, self()).invoke();
    }

    public static void logout(OrderViewModel viewModel) {
        viewModel.logout();
    }

    /** Deletes the account on the server, then signs out. */
    public void deleteAccount() {
        new ViewModelActionRef(26, self()).invoke();
    }

    // ===== Promo codes =====

    /** The server's answer to the last promo code. */
    public final MutableState<String> promoMessage = state("");
    /** A promo code has been applied. */
    final MutableState<Boolean> promoApplied = state(false);
    final MutableState<Boolean> promoVerified = state(true);
    /** The promo code typed into the promo sheet; one state under the names its callers use. */
    public final MutableState<String> inputText = promoCode;
    public final MutableState<String> _promoInput = promoCode;
    /** A promo code is being redeemed. */
    public final MutableState<Boolean> promoRedeeming = state(false);
    /** The running redemption. */
    public Job promoJob;

    public boolean getPromoRedeeming() {
        return promoRedeeming.getValue();
    }

    public boolean isPromoRedeeming() {
        return promoRedeeming.getValue();
    }

    public boolean getPromoApplied() {
        return promoApplied.getValue();
    }

    public void setPromoApplied(boolean applied) {
        promoApplied.setValue(applied);
    }

    public void setPromoError(String text) {
        promoMessage.setValue(text);
    }

    /** Opens a screen of the signed-in app (ViewActionClick's section entries). */
    public void openSection(String section) {
        setOrderType(section);
    }

    /** The order sheet is expanded (ViewActionClick 1). */
    final MutableState<Boolean> sheetExpanded = state(false);

    public boolean isExpanded() {
        return sheetExpanded.getValue();
    }

    public void setExpanded(boolean value) {
        sheetExpanded.setValue(value);
    }

    /** Clears the last promo answer. */
    public void clearPromoMessage() {
        promoMessage.setValue("");
    }

    public void setPromoMessage(String text) {
        promoMessage.setValue(text);
    }

    public void setInputText(String text) {
        inputText.setValue(text);
    }

    public void setVisibleFlag(boolean applied) {
        promoApplied.setValue(applied);
    }

    public boolean isPromoApplied() {
        return promoApplied.getValue();
    }

    public void setVerified(boolean value) {
        promoVerified.setValue(value);
    }

    public boolean isVerified() {
        return promoVerified.getValue();
    }
}
