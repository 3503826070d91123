/*
 * Holds composable lambdas as static fields, each built once at class load by wrapping one member
 * of ScreenActionLambdas, ScreenContentLambda, ButtonLabels or ScreenLambda under a fixed integer
 * key. Every reader of a field gets the same shared instance. Callers find these fields by name,
 * so renaming one breaks its readers.
 */
package app.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class MenuLambdas {
   /**
    * understoodLabel, sendLabel, notNowLabel and sendDefaultLabel are the only fields here that
    * wrap ButtonLabels members.
    */
   public static final ComposableLambdaImpl understoodLabel = new ComposableLambdaImpl(-214266083, false, ButtonLabels.UNDERSTOOD);
   public static final ComposableLambdaImpl cancelOrderPrompt = new ComposableLambdaImpl(-1071749212, false, ScreenContentLambda.cancelOrderPrompt);
   /**
    * Across this class, actionLambda1 through actionLambda13 are each wrapped exactly once. Each
    * ScreenActionLambdas member used here therefore has a single owning field, and changing that
    * member affects only that field.
    */
   public static final ComposableLambdaImpl logoutLabel = new ComposableLambdaImpl(-1884779652, false, ScreenActionLambdas.actionLambda4);
   public static final ComposableLambdaImpl logoutCancelLabel = new ComposableLambdaImpl(-283708546, false, ScreenActionLambdas.actionLambda9);
   /**
    * logoutDialog, deleteAccountDialog, credentialsDialog, photoButton and emailHint wrap ScreenLambda
    * members. Changing one of those members changes every screen that reads the matching field
    * here.
    */
   public static final ComposableLambdaImpl logoutDialog = new ComposableLambdaImpl(1552704515, false, ScreenLambda.logoutDialog);
   /**
    * deleteAccountLabel, deleteAccountCancelLabel and deleteAccountButtonLabel wrap three separate
    * members, actionLambda12, actionLambda13 and actionLambda11, so editing one of them leaves the
    * other two alone.
    */
   public static final ComposableLambdaImpl deleteAccountLabel = new ComposableLambdaImpl(739674075, false, ScreenActionLambdas.actionLambda12);
   public static final ComposableLambdaImpl deleteAccountCancelLabel = new ComposableLambdaImpl(-1954222115, false, ScreenActionLambdas.actionLambda13);
   public static final ComposableLambdaImpl deleteAccountDialog = new ComposableLambdaImpl(-117809054, false, ScreenLambda.deleteAccountDialog);
   public static final ComposableLambdaImpl credentialsDialog = new ComposableLambdaImpl(682726499, false, ScreenLambda.credentialsDialog);
   public static final ComposableLambdaImpl sendLabel = new ComposableLambdaImpl(-603434671, false, ButtonLabels.SEND);
   public static final ComposableLambdaImpl notNowLabel = new ComposableLambdaImpl(1903662803, false, ButtonLabels.NOT_NOW);
   /**
    * commentOptionalPrompt wraps a ScreenContentLambda member. It sits among the send labels, but
    * it does not share their ButtonLabels source.
    */
   public static final ComposableLambdaImpl commentOptionalPrompt = new ComposableLambdaImpl(-28530653, false, ScreenContentLambda.commentOptionalPrompt);
   public static final ComposableLambdaImpl sendDefaultLabel = new ComposableLambdaImpl(2021019056, false, ButtonLabels.SEND_DEFAULT);
   /**
    * menuLambda14, menuLambda30 and menuLambda31 wrap empty content.
    */
   public static final ComposableLambdaImpl menuLambda14 = new ComposableLambdaImpl(233149234, false, ScreenActionLambdas.actionLambda1);
   public static final ComposableLambdaImpl fullscreenIcon = new ComposableLambdaImpl(391574909, false, ScreenContentLambda.fullscreenIcon);
   public static final ComposableLambdaImpl myLocationIcon = new ComposableLambdaImpl(727558077, false, ScreenContentLambda.myLocationIcon);
   /**
    * newOrderLabel and placesTitle wrap actionLambda2 and actionLambda3. Keeping that pairing
    * matters, because swapping the wrapped members would swap what the two fields draw.
    */
   public static final ComposableLambdaImpl newOrderLabel = new ComposableLambdaImpl(-2063821174, false, ScreenActionLambdas.actionLambda2);
   /**
    * backButton, backButtonAfterEdit, backButtonAfterName and backButtonFinal wrap four different
    * ScreenContentLambda members with four different keys. They are separate lambdas despite their
    * similar names, and a change to one does not reach the others.
    */
   public static final ComposableLambdaImpl backButton = new ComposableLambdaImpl(1319021691, false, ScreenContentLambda.backButton);
   public static final ComposableLambdaImpl placesTitle = new ComposableLambdaImpl(2138276663, false, ScreenActionLambdas.actionLambda3);
   public static final ComposableLambdaImpl addAddressPrompt = new ComposableLambdaImpl(1374164199, false, ScreenContentLambda.addAddressPrompt);
   /**
    * editAddressIcon and deleteAddressIcon come from separate ScreenContentLambda members, so
    * their drawn icons can be changed independently.
    */
   public static final ComposableLambdaImpl editAddressIcon = new ComposableLambdaImpl(-2107922240, false, ScreenContentLambda.editAddressIcon);
   public static final ComposableLambdaImpl backButtonAfterEdit = new ComposableLambdaImpl(-103284206, false, ScreenContentLambda.backButtonAfterEdit);
   public static final ComposableLambdaImpl deleteAddressIcon = new ComposableLambdaImpl(305732119, false, ScreenContentLambda.deleteAddressIcon);
   public static final ComposableLambdaImpl exampleAddressName = new ComposableLambdaImpl(1961148324, false, ScreenContentLambda.exampleAddressName);
   public static final ComposableLambdaImpl backButtonAfterName = new ComposableLambdaImpl(-1166856499, false, ScreenContentLambda.backButtonAfterName);
   public static final ComposableLambdaImpl clearAddressButton = new ComposableLambdaImpl(623156629, false, ScreenContentLambda.clearAddressButton);
   public static final ComposableLambdaImpl enterAddressPrompt = new ComposableLambdaImpl(-847592299, false, ScreenContentLambda.enterAddressPrompt);
   public static final ComposableLambdaImpl searchIcon = new ComposableLambdaImpl(117970518, false, ScreenContentLambda.searchIcon);
   public static final ComposableLambdaImpl chatSupportButton = new ComposableLambdaImpl(-1105735132, false, ScreenContentLambda.chatSupportButton);
   /**
    * menuLambda30 and menuLambda31 wrap actionLambda5 and actionLambda6, two distinct members
    * under distinct keys.
    */
   public static final ComposableLambdaImpl menuLambda30 = new ComposableLambdaImpl(-734990007, false, ScreenActionLambdas.actionLambda5);
   public static final ComposableLambdaImpl menuLambda31 = new ComposableLambdaImpl(-742400512, false, ScreenActionLambdas.actionLambda6);
   /**
    * promoCancelLabel draws from ScreenActionLambdas, while promoCodePrompt, codePrompt and
    * promoCodeEntryScreen below draw from ScreenContentLambda. A change to the promo flow may
    * therefore touch either source.
    */
   public static final ComposableLambdaImpl promoCancelLabel = new ComposableLambdaImpl(-839928396, false, ScreenActionLambdas.actionLambda7);
   public static final ComposableLambdaImpl promoCodePrompt = new ComposableLambdaImpl(433808975, false, ScreenContentLambda.promoCodePrompt);
   public static final ComposableLambdaImpl codePrompt = new ComposableLambdaImpl(1504902238, false, ScreenContentLambda.codePrompt);
   public static final ComposableLambdaImpl backButtonFinal = new ComposableLambdaImpl(39769852, false, ScreenContentLambda.backButtonFinal);
   public static final ComposableLambdaImpl promoCodeEntryScreen = new ComposableLambdaImpl(-844353641, false, ScreenContentLambda.promoCodeEntryScreen);
   public static final ComposableLambdaImpl photoButton = new ComposableLambdaImpl(-260938905, false, ScreenLambda.photoButton);
   /**
    * deletePhotoLabel wraps actionLambda8, even though photoButton just above wraps a ScreenLambda
    * member.
    */
   public static final ComposableLambdaImpl deletePhotoLabel = new ComposableLambdaImpl(138023818, false, ScreenActionLambdas.actionLambda8);
   public static final ComposableLambdaImpl emailHint = new ComposableLambdaImpl(-1576211372, false, ScreenLambda.emailHint);
   public static final ComposableLambdaImpl profileLogoutLabel = new ComposableLambdaImpl(-874768815, false, ScreenActionLambdas.actionLambda10);
   public static final ComposableLambdaImpl deleteAccountButtonLabel = new ComposableLambdaImpl(-2069336929, false, ScreenActionLambdas.actionLambda11);
}
