/*
 * The interface holds no methods and only groups two event classes. Nested in an interface, both
 * are implicitly public and static, so they are built without an outer instance.
 */
package com.valridor.eventbus;

public interface FollowChangedEvent {
    static class FollowViner {
        public boolean isSuccesfullyChanged;

        public FollowViner(boolean changeState) {
            this.isSuccesfullyChanged = changeState;
        }

    }

    static class FollowTag {
        public int position;
        public boolean isSuccesfullyChanged;

        /**
         * Position is stored as given, and both fields stay public and mutable after construction.
         */
        public FollowTag(boolean changeState, int position) {

            this.position = position;
            this.isSuccesfullyChanged = changeState;
        }

    }

}
