/*
 * Lets callers fetch the current AI state without depending on AiComponent.
 */
package ai.component;

public interface AiStateProvider {
    z3.e_2 getAiState();
}
