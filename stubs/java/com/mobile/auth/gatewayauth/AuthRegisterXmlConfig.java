// Stand-in for the carrier one-key auth SDK: a custom layout for the authorization page.
package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;

public class AuthRegisterXmlConfig {
    private final int layoutId;
    private final AbstractPnsViewDelegate delegate;

    private AuthRegisterXmlConfig(Builder builder) {
        layoutId = builder.layoutId;
        delegate = builder.delegate;
    }

    public static class Builder {
        private int layoutId;
        private AbstractPnsViewDelegate delegate;

        public Builder setLayout(int layoutId, AbstractPnsViewDelegate delegate) {
            this.layoutId = layoutId;
            this.delegate = delegate;
            return this;
        }

        /**
         * The layout and delegate are only held here. Nothing inflates the layout or calls the
         * delegate's onViewCreated.
         */
        public AuthRegisterXmlConfig build() {
            return new AuthRegisterXmlConfig(this);
        }

        public AuthRegisterXmlConfig create() {
            return build();
        }
    }
}
