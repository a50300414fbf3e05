/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: the address
 * parts of a location.
 */
package com.baidu.location;

public class Address {
    public String province;
    public String city;
    public String district;
    public String town;
    public String street;
    public String streetNumber;
}
