// Stand-in for Play Billing (not served by Maven Central): the products a billing flow offers.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

import billing.ProductDetailsItem;

public final class BillingFlowParams {
    public final List<ProductDetailsParams> productDetailsParamsList;

    BillingFlowParams(List<ProductDetailsParams> productDetailsParamsList) {
        this.productDetailsParamsList = productDetailsParamsList;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final List<ProductDetailsParams> productDetailsParamsList = new ArrayList<>();

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> productDetailsParamsList) {
            this.productDetailsParamsList.addAll(productDetailsParamsList);
            return this;
        }

        public BillingFlowParams build() {
            if (productDetailsParamsList.isEmpty()) {
                throw new IllegalArgumentException("Details of the products must be provided.");
            }
            return new BillingFlowParams(productDetailsParamsList);
        }
    }

    public static final class ProductDetailsParams {
        public final ProductDetailsItem productDetails;

        ProductDetailsParams(ProductDetailsItem productDetails) {
            this.productDetails = productDetails;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private ProductDetailsItem productDetails;

            public Builder setProductDetails(ProductDetailsItem productDetails) {
                this.productDetails = productDetails;
                return this;
            }

            /**
             * Builds even when no product details were set, so launchBillingFlow gets a null
             * product; Play Billing's builder throws here instead.
             */
            public ProductDetailsParams build() {
                return new ProductDetailsParams(productDetails);
            }
        }
    }
}
