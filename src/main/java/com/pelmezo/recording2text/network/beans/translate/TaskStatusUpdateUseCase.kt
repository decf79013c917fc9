package com.pelmezo.recording2text.network.beans.translate

import OooOOO0.OooOo00
import com.pelmezo.recording2text.data.usecase.UseCase

/**
 * Carries taskStatusUpdateBean as a UseCase and declares no members of its own.
 */
@OooOo00
class TaskStatusUpdateUseCase(val taskStatusUpdateBean:TaskStatusUpdateBean):UseCase {
}
