/*
 * Immutable address record that Jackson parses leniently; every field except id binds by its Java
 * name, and keys missing from the JSON leave fields null.
 */
package amaro.api.Model.MyAccount.ShippingInfo;

import amaro.api.Model.Type;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;
import lombok.Value;
import lombok.experimental.Wither;

/**
 * Generated equals and hashCode compare every field, and this decides membership in the Set of
 * addresses held by the shipping address collection.
 */
@Value
@Wither
@NoArgsConstructor(force = true)
@AllArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class Address {
    @JsonProperty("id")
    String id;

    String name;
    String lastname;
    String zip;
    String street;
    String number;
    String adjunct;
    String neighborhood;
    String city;
    String state;
    String phone;
    String cpf;
    String uf;
    String country;
    String type;
    /**
     * Sets of the shared Type model; their element equality comes from Type.
     */
    Set<Type> types;
    Set<Type> states;
}
