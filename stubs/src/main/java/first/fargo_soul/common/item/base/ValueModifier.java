// Stand-in for the soul host mod's ValueModifier: a change a soul asks for to damage, healing and the like.
package first.fargo_soul.common.item.base;

import java.util.List;

public record ValueModifier(float value, ValueOperation operation) {
    /**
     * How the host applies the modifiers souls collected: flat additions, then base multipliers
     * on that sum, then each total multiplier in turn.
     */
    public static float apply(float base, List<ValueModifier> modifiers) {
        float value = base;
        for (ValueModifier m : modifiers) if (m.operation == ValueOperation.ADD_VALUE) value += m.value;
        float result = value;
        for (ValueModifier m : modifiers) if (m.operation == ValueOperation.ADD_MULTIPLIED_BASE) result += value * m.value;
        for (ValueModifier m : modifiers) if (m.operation == ValueOperation.ADD_MULTIPLIED_TOTAL) result *= 1 + m.value;
        return result;
    }
}
