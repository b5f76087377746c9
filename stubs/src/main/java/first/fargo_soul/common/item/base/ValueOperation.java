// Stand-in for the soul host mod's ValueOperation: how a ValueModifier changes a value.
package first.fargo_soul.common.item.base;

public enum ValueOperation {
    ADD_VALUE, ADD_MULTIPLIED_BASE, ADD_MULTIPLIED_TOTAL
}
