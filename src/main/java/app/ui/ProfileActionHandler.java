/*
 * Click callback whose behaviour is chosen by the action code fixed at construction. Codes 0 to 13
 * each run their own branch against the shared OrderViewModel and one MutableState, and any other
 * code falls to the default branch. The state's value type depends on the action: a Boolean for
 * most codes, but code 3 stores a String. Each branch ends by returning Unit, either directly or
 * after a break.
 */
package app.ui;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class ProfileActionHandler implements Function0<Unit> {
    public final int action;
    public final OrderViewModel viewModel;
    /**
     * Holds a Boolean for every branch except 3, which writes the String "stop". A value of
     * another type would make the Boolean casts in branches 1, 2 and default throw
     * ClassCastException.
     */
    public final MutableState state;

    public ProfileActionHandler(OrderViewModel viewModel, MutableState state, int action) {
        this.action = action;
        this.viewModel = viewModel;
        this.state = state;
    }

    @Override
    public final Unit invoke() {
        switch (this.action) {
            case 0: {
                OrderViewModel viewModel = this.viewModel;
                // A non-empty authStage leaves the code flow. Otherwise state is set to false and
                // the error is cleared.
                if (viewModel.getAuthStage().length() > 0) {
                    viewModel.cancelSms();
                } else {
                    this.state.setValue(Boolean.FALSE);
                    viewModel.setError("");
                }
                return Unit.INSTANCE;
            }
            case 1: {
                MutableState mutableState = this.state;
                // Flips the Boolean, so true becomes false and false becomes true, and clears the
                // error so the previous message does not stay shown.
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                this.viewModel.setError("");
                return Unit.INSTANCE;
            }
            case 2: {
                MutableState registerMode = this.state;
                // true selects registration and false selects login. Both paths first count only
                // the digit characters of the phone, so "+7 (900) 000-00-00" gives 11 digits and
                // passes the 10-digit check.
                if (((Boolean) registerMode.getValue()).booleanValue()) {
                    OrderViewModel viewModel = this.viewModel;
                    String phone = viewModel.getPhone();
                    int digits = 0;
                    for (int i = 0; i < phone.length(); i++) {
                        if (Character.isDigit(phone.charAt(i))) {
                            digits++;
                        }
                    }
                    // Checks run in order and only the first failing one sets the error: digits,
                    // then consent, then a valid profile with a password of at least 8 characters.
                    // A valid profile with a 7-character password still fails the third check.
                    if (digits < 10) {
                        viewModel.setError("Введите телефон");
                    } else if (!viewModel.isConsentGiven()) {
                        viewModel.setError("Нужно согласие на обработку персональных данных");
                    } else if (!viewModel.isProfileValid() || viewModel.getPassword().length() < 8) {
                        viewModel.setError("Укажите фамилию, имя, дату рождения и пароль от 8 символов");
                    } else {
                        // The coroutine is launched through the view model, so this handler
                        // returns at once without waiting for registration to finish.
                        viewModel.launch((scope, continuation) -> new PhoneRegisterCoroutine(viewModel).run(scope, continuation));
                    }
                } else {
                    OrderViewModel viewModel = this.viewModel;
                    String phone = viewModel.getPhone();
                    int digits = 0;
                    for (int i = 0; i < phone.length(); i++) {
                        if (Character.isDigit(phone.charAt(i))) {
                            digits++;
                        }
                    }
                    // Login needs at least 10 digits and a password that is not blank.
                    if (digits < 10 || StringsKt.isBlank(viewModel.getPassword())) {
                        viewModel.setError("Введите телефон и пароль");
                    } else {
                        viewModel.launch((scope, continuation) -> LoginCoroutineKt.login(viewModel, continuation));
                    }
                }
                return Unit.INSTANCE;
            }
            case 3: {
                OrderViewModel viewModel = this.viewModel;
                // Turns route loading and route editing on and writes the String "stop" into
                // state.
                viewModel.setRouteLoading(true);
                this.state.setValue("stop");
                viewModel.setRouteEditing(true);
                return Unit.INSTANCE;
            }
            case 4:
                // Codes 4 and 5 set state to true only while no SOS or fare-raise request is being
                // sent. Otherwise the press changes nothing.
                if (!this.viewModel.sosSending.getValue()) {
                    this.state.setValue(Boolean.TRUE);
                }
                break;
            case 5:
                if (!this.viewModel.isFareRaiseSending()) {
                    this.state.setValue(Boolean.TRUE);
                }
                break;
            case 6:
                // Codes 6 to 9 share one pattern: reset state to false through setBooleanState,
                // then set orderType to a fixed name.
                OrderMapScreenKt.setBooleanState(this.state, false);
                this.viewModel.setOrderType("profile");
                return Unit.INSTANCE;
            case 7:
                OrderMapScreenKt.setBooleanState(this.state, false);
                this.viewModel.setOrderType("settings");
                return Unit.INSTANCE;
            case 8:
                OrderMapScreenKt.setBooleanState(this.state, false);
                this.viewModel.setOrderType("trip");
                return Unit.INSTANCE;
            case 9:
                OrderMapScreenKt.setBooleanState(this.state, false);
                this.viewModel.setOrderType("history");
                return Unit.INSTANCE;
            case 10: {
                // All five writes happen on every call, with no condition: state becomes false,
                // promo message and input text become empty, the visible flag turns off and
                // verified turns on.
                this.state.setValue(Boolean.FALSE);
                OrderViewModel viewModel = this.viewModel;
                viewModel.promoMessage.setValue("");
                viewModel.setInputText("");
                viewModel.setVisibleFlag(false);
                viewModel.setVerified(true);
                return Unit.INSTANCE;
            }
            case 11:
                this.state.setValue(Boolean.FALSE);
                this.viewModel.setSupportAnswer(null);
                return Unit.INSTANCE;
            case 12:
                // Codes 12 and 13 reset state to false first, then set the logout or delete
                // confirmation flag to true.
                this.state.setValue(Boolean.FALSE);
                this.viewModel.logoutConfirmOpen.setValue(Boolean.TRUE);
                break;
            case 13:
                this.state.setValue(Boolean.FALSE);
                this.viewModel.deleteConfirmOpen.setValue(Boolean.TRUE);
                break;
            // If state is true, this press only sets it to false. Only when it is already false is
            // orderSheetSection cleared.
            default: {
                MutableState mutableState = this.state;
                if (((Boolean) mutableState.getValue()).booleanValue()) {
                    mutableState.setValue(Boolean.FALSE);
                } else {
                    this.viewModel.orderSheetSection.setValue("");
                }
                return Unit.INSTANCE;
            }
        }
        // Reached only by the branches that break (4, 5, 12 and 13). Every other branch returns
        // inside the switch.
        return Unit.INSTANCE;
    }
}
