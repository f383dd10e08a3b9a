/* Stand-in for the consent SDK's available-form marker: carries no form content. */
package components;

public final class FormModel {
}
