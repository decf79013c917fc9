/*
 * Wraps a TaskStatusUpdateBean as a UseCase and adds no behaviour.
 */
package com.pelmezo.recording2text.network.beans.translate

import androidx.annotation.Keep
import com.pelmezo.recording2text.data.usecase.UseCase

@Keep
class TaskStatusUpdateUseCase(val taskStatusUpdateBean:TaskStatusUpdateBean):UseCase {
}
