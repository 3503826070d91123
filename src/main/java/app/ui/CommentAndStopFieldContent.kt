package app.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Content lambda called with (scope, composer, changed). Kind 0 shows the note field, kind 1 the
 * field backed by getFromComment, and any other kind the padded column.
 */
class CommentAndStopFieldContent(
    val first: Any?,
    val kind: Int,
    val second: Any?
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = composerArg as L.p_2
                val changed = (changedArg as Number).toInt()
                // Skip when the inputs did not change
                if ((changed and 0x11) == 16 && composer.C()) {
                    composer.Q()
                } else {
                    val vm0 = first as OrderViewModel
                    val note0 = vm0.getNote()
                    // Remembered change handler, recreated only when the view model changes
                    composer.V(-1520483949)
                    val vmChanged0 = composer.i(vm0)
                    var actions0 = composer.L()
                    // The handler is also rebuilt when the stored value is L.l_2.a, not only when
                    // the view model changed.
                    if (vmChanged0 || actions0 === L.l_2.a) {
                        actions0 = OrderScreenActions(vm0, 1)
                        composer.f0(actions0)
                    }
                    composer.q(false)
                    val fr0Delegate = androidx.compose.ui.focus.a_2.a(second as c0.o_2)
                    textField(
                        note0, actions0 as (Any?) -> Any?, "Комментарий", fr0Delegate,
                        false, false, null, null, composer, 384, 240
                    )
                }
            }
            // Mirrors kind 0 except for the value read, the OrderScreenActions kind (2 instead of
            // 1), the label and the group key. Keep both branches in step.
            1 -> {
                val composer = composerArg as L.p_2
                val changed = (changedArg as Number).toInt()
                // Skip when the inputs did not change
                if ((changed and 0x11) == 16 && composer.C()) {
                    composer.Q()
                } else {
                    val vm1 = first as OrderViewModel
                    // A null value here is passed on unchanged to textField.
                    val textValue1 = vm1.getFromComment().value as String?
                    // Remembered change handler, recreated only when the view model changes
                    composer.V(-1520533033)
                    val vmChanged1 = composer.i(vm1)
                    var actions1 = composer.L()
                    if (vmChanged1 || actions1 === L.l_2.a) {
                        actions1 = OrderScreenActions(vm1, 2)
                        composer.f0(actions1)
                    }
                    composer.q(false)
                    val fr1Delegate = androidx.compose.ui.focus.a_2.a(second as c0.o_2)
                    textField(
                        textValue1, actions1 as (Any?) -> Any?, "Подъезд", fr1Delegate,
                        false, false, null, null, composer, 384, 240
                    )
                }
            }
            else -> {
                val composer = composerArg as L.p_2
                // The requester is applied before the padding, so the area it brings into view
                // includes the 12 dp sides and the 8 dp bottom.
                val modifier = Modifier
                    .bringIntoViewRequester(first as BringIntoViewRequester)
                    .padding(start = 12.dp, end = 12.dp, bottom = 8.dp)
                // Column layout node holding the caller's content
                val measurePolicy = s.s_2.a(s.j_2.c, X.b_2.r, composer, 0)
                val keyHash = composer.P
                val localMap = composer.n()
                val materialized = X.a_2.d(composer, modifier)
                val factory = v0.j_2.b
                composer.Z()
                if (composer.O) {
                    composer.m(factory)
                } else {
                    composer.i0()
                }
                L.d_2.S(composer, v0.j_2.f, measurePolicy)
                L.d_2.S(composer, v0.j_2.e, localMap)
                val setKeyHash = v0.j_2.g
                // The call below is skipped when composer.O is false and the stored value already
                // equals keyHash.
                if (composer.O || composer.L() != keyHash) {
                    B.j_2.r(keyHash, composer, keyHash, setKeyHash)
                }
                L.d_2.S(composer, v0.j_2.d, materialized)
                (second as T.a_2).c(s.v_2.a, composer, 6)
                composer.q(true)
            }
        }
        return Unit
    }
}
