/*
 * Supplies starting values for profile editing. Each kind reads one String from the client profile
 * and, when the profile or that field is null, falls back to the view model's current value. The
 * result is a new mutableStateOf with structural equality, so setting an equal String later does
 * not count as a change.
 */
package app.ui;

import ru.allelin.core.ClientProfile;
import androidx.compose.runtime.SnapshotStateKt;
import kotlin.jvm.functions.Function0;

/**
 * Builds the initial value for one editable profile field, wrapped in mutable state. kind
 * picks first name, last name, middle name or birth date.
 */
public final class ProfileFieldAction implements Function0 {
    public final ClientProfile $clientProfile;
    public final OrderViewModel $vm;
    public final int kind;

    public ProfileFieldAction(ClientProfile clientProfile, OrderViewModel viewModel, int i) {
        this.kind = i;
        this.$clientProfile = clientProfile;
        this.$vm = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // A null profile and a profile with a null firstName both fall back to
                // getFirstName, so only a non-null profile value wins.
                String firstName = this.$clientProfile != null ? this.$clientProfile.firstName : null;
                if (firstName == null) {
                    firstName = this.$vm.getFirstName();
                }
                return SnapshotStateKt.mutableStateOf(firstName, SnapshotStateKt.structuralEqualityPolicy());
            case 1:
                String lastName = this.$clientProfile != null ? this.$clientProfile.lastName : null;
                if (lastName == null) {
                    lastName = this.$vm.getLastName();
                }
                return SnapshotStateKt.mutableStateOf(lastName, SnapshotStateKt.structuralEqualityPolicy());
            case 2:
                String middleName = this.$clientProfile != null ? this.$clientProfile.middleName : null;
                if (middleName == null) {
                    // The middle name and birth date fallbacks read the view model's state holders
                    // through getValue rather than a getter method.
                    middleName = this.$vm._middleName.getValue();
                }
                return SnapshotStateKt.mutableStateOf(middleName, SnapshotStateKt.structuralEqualityPolicy());
            // Every kind other than 0, 1 and 2 lands here and yields the birth date.
            default:
                String birthDate = this.$clientProfile != null ? this.$clientProfile.birthDate : null;
                if (birthDate == null) {
                    birthDate = this.$vm._birthDate.getValue();
                }
                return SnapshotStateKt.mutableStateOf(birthDate, SnapshotStateKt.structuralEqualityPolicy());
        }
    }
}
