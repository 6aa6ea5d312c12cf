/*
 * Targets a payload either at every entity or, through the second constructor, at the id a
 * MessageCallback reports.
 */
package api;

/**
 * Where a payload goes: to ALL entities, or to one SPECIFIC entity.
 */
public class MessageOptions {
    public enum TargetType { ALL, SPECIFIC }

    private final TargetType targetType;
    private int targetId;

    /**
     * A SPECIFIC type given here leaves targetId at 0.
     */
    public MessageOptions(TargetType targetType) {
        this.targetType = targetType;
    }

    public MessageOptions(MessageCallback target) {
        this.targetType = TargetType.SPECIFIC;
        this.targetId = target.getEntityId();
    }

    public TargetType getTargetType() {
        return targetType;
    }

    public int getTargetId() {
        return targetId;
    }

    public String toString() {
        return targetType == TargetType.ALL ? "ALL" : "Entity " + targetId;
    }
}
