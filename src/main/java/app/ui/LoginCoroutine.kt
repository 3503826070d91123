/*
 * Logs in with the trimmed phone, stores that phone in preferences, clears the password and marks
 * the session logged in. Any failure becomes the error message, and the busy flag is lowered
 * either way.
 */
package app.ui

suspend fun login(viewModel: OrderViewModel) { viewModel.setLoginBusy(true); viewModel.setError(""); try { viewModel.api.login("/auth/client/login", viewModel.getPhone().trim(), viewModel.getPassword()); viewModel.prefs.edit().putString("phone", viewModel.getPhone().trim()).apply(); viewModel.passwordInput.value = ""; viewModel.loggedIn.value = true; viewModel.onLoginSuccess() } catch (loginError: Throwable) { viewModel.setError(loginError.message ?: "Не удалось войти") }; viewModel.setLoginBusy(false) }
