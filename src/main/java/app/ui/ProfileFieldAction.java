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

    public ProfileFieldAction(ClientProfile clientProfile, OrderViewModel tripViewModel, int i) {
        this.kind = i;
        this.$clientProfile = clientProfile;
        this.$vm = tripViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ClientProfile clientProfile = this.$clientProfile;
                // The profile wins whenever its value is not null, even an empty string. Only a
                // missing profile or a null field falls back to the view model.
                String str = clientProfile != null ? clientProfile.firstName : null;
                if (str == null) {
                    str = this.$vm.getFirstName();
                }
                // The state may still hold null if the view model also gives null.
                return SnapshotStateKt.mutableStateOf(str, SnapshotStateKt.structuralEqualityPolicy());
            case 1:
                ClientProfile clientProfile2 = this.$clientProfile;
                String str2 = clientProfile2 != null ? clientProfile2.lastName : null;
                if (str2 == null) {
                    str2 = this.$vm.getLastName();
                }
                return SnapshotStateKt.mutableStateOf(str2, SnapshotStateKt.structuralEqualityPolicy());
            case 2:
                ClientProfile clientProfile3 = this.$clientProfile;
                String str3 = clientProfile3 != null ? clientProfile3.middleName : null;
                if (str3 == null) {
                    str3 = this.$vm._middleName.getValue();
                }
                return SnapshotStateKt.mutableStateOf(str3, SnapshotStateKt.structuralEqualityPolicy());
            default:
                ClientProfile clientProfile4 = this.$clientProfile;
                String str4 = clientProfile4 != null ? clientProfile4.birthDate : null;
                if (str4 == null) {
                    str4 = this.$vm._birthDate.getValue();
                }
                return SnapshotStateKt.mutableStateOf(str4, SnapshotStateKt.structuralEqualityPolicy());
        }
    }
}
