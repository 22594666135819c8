package com.example.wistiaapi;

public final class R {
    public static final class string {

     public static final int app_name = 2131886160;
     private string(){
     }
    }
    private R (){
    }
}
